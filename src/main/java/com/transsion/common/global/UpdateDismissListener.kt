/*
 * Handles the update dialog's negative button. With isForce it finishes and removes every task of
 * the app; otherwise it logs a remind-later event and, unless isAlwaysShow is set, starts the
 * update download on an IO coroutine. The dialog is dismissed in both cases.
 */
package com.transsion.common.global

import android.app.ActivityManager
import android.content.Context
import com.transsion.baselib.update.Android
import com.transsion.common.view.DialogClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateDismissListener(
    val context: Context, val android: Android,
    val isForce: Boolean, val isAlwaysShow: Boolean
) : DialogClickListener {
    override fun onClick(dialog: androidx.appcompat.app.AlertDialog) {
        // appTasks lists this app's tasks, so finishing each one closes the whole application
        // rather than only the current screen.
        if (isForce) {
            (context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).appTasks.forEach { task ->
                task.finishAndRemoveTask()
            }
        } else {
            athenaEvent("health_upgrade_pop_ups_remind_later_cl")
            if (!isAlwaysShow) {
                CoroutineScope(Dispatchers.IO).launch {
                    checkAndDownloadUpdate(context, android)
                }
            }
        }
        dialog.dismiss()
    }
}
