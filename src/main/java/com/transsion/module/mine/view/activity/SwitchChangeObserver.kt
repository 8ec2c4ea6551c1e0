package com.transsion.module.mine.view.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.LogUtil

internal class SwitchChangeObserver(private val activity: MessageSettingsActivity) :
    (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        LogUtil.info("mSwitchChange.observe: $it")
        // Only true starts a request; false and null do nothing.
        if (it == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val result =
                    ContextCompat.checkSelfPermission(
                        activity.application,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                // A request is made only while the permission is not granted and StepUtil reports
                // that the time for asking has been reached.
                if (result && StepUtil.isReachTimeOfPostNotification(activity.baseContext)) {
                    activity.postNotificationLauncher
                        ?.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                }
            }
        }
    }
}
