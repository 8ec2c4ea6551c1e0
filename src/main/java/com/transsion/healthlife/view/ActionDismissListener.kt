/*
 * Handles a dialog being dismissed, choosing the action by kind. For kind 0 the payload is a
 * shared BooleanRef, and the reminder block runs on IO only while that flag is false. Any other
 * kind checks the CompoundButton again and turns on the view model's step notification switch.
 */
package com.transsion.healthlife.view

import android.content.DialogInterface
import android.widget.CompoundButton

import app.fold.BaseFoldActivity

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ActionDismissListener(private val payload: Any, private val target: BaseFoldActivity, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface?) {
        when (kind) {
            // login reminder dialog of MainActivity
            0 -> {
                val ref = payload as kotlin.jvm.internal.Ref.BooleanRef
                val activity = target as com.transsion.healthlife.view.MainActivity
                // LoginDialogClickListener sets a flag like this to true on confirm, so this
                // branch handles a dismissal without confirming.
                if (!ref.element) {
                    activity.lifecycleScope.launch(Dispatchers.IO, block = loginReminderDismissBlock())
                }
            }

            // switch confirm dialog of MessageSettingsActivity
            else -> {
                val button = payload as CompoundButton
                val activity = target as com.transsion.module.mine.view.activity.MessageSettingsActivity
                di?.dismiss()
                button.isChecked = true
                activity.viewModel.stepNotificationSwitch.value = true
            }
        }
    }
}
