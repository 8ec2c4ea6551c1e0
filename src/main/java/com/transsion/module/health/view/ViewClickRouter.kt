/*
 * Routes a click by an integer action code: 0 dismisses a StepSourceDialog, 1 runs AboutActivity's
 * network check, and any other code dismisses a SportAccessFineDialog.
 */
package com.transsion.module.health.view

import android.view.View
import com.transsion.module.mine.view.activity.AboutActivity
import com.transsion.module.sport.view.SportAccessFineDialog

class ViewClickRouter(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> (target as StepSourceDialog).apply {
                dismiss()
            }
            1 -> (target as AboutActivity).apply {
                AboutActivity.checkNetwork(this)
            }

            else -> (target as SportAccessFineDialog).apply {
                dismiss()
                // The cancel callback runs after dismissal and is skipped when dialogParams or
                // cancelAction is null.
                dialogParams?.cancelAction?.invoke()
            }
        }
    }
}
