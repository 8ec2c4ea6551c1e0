/*
 * Handles the dialog's later button: it closes the shared upgrade dialog, logs a tracking event,
 * then either ends every app task or, when the update is not forced, shows the dialog again on a
 * background coroutine.
 */
package com.transsion.baselib.update

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import androidx.core.os.bundleOf
import athena.AthenaUtils
import tracking.AthenaEventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.transsion.baselib.utils.LogHelper

class LaterClickListener(
    val context: Context,
    val updateInfo: Android,
    val finishTasks: Boolean,
    val forced: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        UpdateUtil.upgradeDialog?.dismiss()
        UpdateUtil.upgradeDialog = null
        val bundle = bundleOf("button" to "later")
        LogHelper.log("sendAthenaData:" + "wl_update_cl")
        val trackingId = AthenaUtils.getAthenaPageId()
        // The tracking event is skipped when no page id is available.
        if (trackingId != null) {
            AthenaEventTracker.e("wl_update_cl", trackingId.toInt(), bundle)
        }
        // When finishTasks is set, forced is not checked; with finishTasks false and forced true,
        // nothing happens after tracking.
        if (finishTasks) {
            val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTasks = activityManager.appTasks
            for (appTask in appTasks) {
                appTask.finishAndRemoveTask()
            }
        } else if (!forced) {
            CoroutineScope(Dispatchers.IO).launch { UpdateUtil.showUpgradeDialog(context, updateInfo) }
        }
    }
}
