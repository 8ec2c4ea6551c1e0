package com.transsion.module.health.view

import android.view.View
import com.transsion.module.sport.view.SportAccessFineDialog

/**
 * The target's type must match the action: 0 needs StepSourceDialog, 1 AboutActivity, any other
 * value SportAccessFineDialog, or the cast throws.
 */
class ViewClickRouter(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as StepSourceDialog).apply {
                dismiss()
            }
            // Action 1 (mine AboutActivity) waits in ViewClickRouterPending.kt until that screen compiles.
            1 -> Unit

            else -> (target as SportAccessFineDialog).apply {
                dismiss()
                dialogParams?.cancelAction?.invoke()
            }
        }
    }
}
