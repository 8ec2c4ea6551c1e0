/*
 * Handles a view click according to kind: kind 0 dismisses the target dialog, and any other kind
 * runs onCreateClickAction for the target activity on a new Default-dispatcher coroutine scope.
 */
package com.transsion.healthlife.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ActionClickListener(private val target: Any, private val kind: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        when (kind) {
            0 -> {
                // For kind 0 the target must be a CurrencyDialog, or the cast throws
                // ClassCastException.
                val dialog = target as com.transsion.common.view.CurrencyDialog
                dialog.dismiss()
            }

            else -> {
                val activity = target as com.transsion.healthlife.view.DebugActivity
                val scope = CoroutineScope(Dispatchers.Default)
                scope.launch(block = onCreateClickAction(activity))
            }
        }
    }
}
