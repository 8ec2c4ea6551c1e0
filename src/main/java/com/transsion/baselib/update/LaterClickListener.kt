package com.transsion.baselib.update

import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import analytics.LifecycleScopeKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.q0_2
import com.transsion.baselib.utils.LogHelper

class LaterClickListener(
    val context: Context,
    val updateInfo: Android,
    val finishTasks: Boolean,
    val forced: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        // The shared dialog is dismissed and its reference cleared before any other step.
        UpdateUtil.upgradeDialog?.dismiss()
        UpdateUtil.upgradeDialog = null
        val bundle = android.support.v4.media.b_2.e("button", "later")
        LogHelper.logger.b("sendAthenaData:" + "wl_update_cl")
        val trackingId = LifecycleScopeKt.trackingId
        // The click event is sent only when a tracking id exists.
        if (trackingId != null) {
            androidx.viewpager.widget.b_2.e("wl_update_cl", trackingId.toInt(), bundle)
        }
        // finishTasks removes every app task, closing the app. Otherwise only a non-forced update
        // shows the dialog again. Forced without finishTasks does nothing more.
        if (finishTasks) {
            val activityManager = context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appTasks = activityManager.appTasks
            for (appTask in appTasks) {
                appTask.finishAndRemoveTask()
            }
        } else if (!forced) {
            CoroutineScope(q0_2.b).launch(block = UpdateUtil_showUpgradeDialog_2_2_2(context, updateInfo, null))
        }
    }
}
