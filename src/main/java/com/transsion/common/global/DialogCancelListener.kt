package com.transsion.common.global

import android.content.Context
import android.content.DialogInterface
import com.transsion.baselib.update.Android
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The update dialog was cancelled (back or outside touch; a forced update cannot be): like
 * "later", the new version is downloaded in the background unless the dialog is the always-shown
 * one.
 */
class DialogCancelListener(
    val context: Context,
    val android: Android,
    val isForce: Boolean,
    val isAlwaysShow: Boolean
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        athenaEvent("health_upgrade_pop_ups_remind_later_cl")
        if (!isForce && !isAlwaysShow) {
            CoroutineScope(Dispatchers.IO).launch {
                checkAndDownloadUpdate(context, android)
            }
        }
    }
}
