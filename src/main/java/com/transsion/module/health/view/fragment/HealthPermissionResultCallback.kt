/*
 * Handles the result map of a multi-permission request for the health fragment. When activity
 * recognition is in the map, a grant closes the activity-off dialog and runs the fragment's step
 * sensor check. A denial shows that dialog and launches the fragment's step permission action.
 * Notification permission is handled only on Android 13 and up: a grant launches
 * refuseTimesResetAction, while a denial launches refuseTimesIncrementAction and shows its own
 * dialog. Both keys are checked independently, so one result map can trigger both branches.
 */
package com.transsion.module.health.view.fragment

import android.Manifest
import android.os.Build
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.showDialog
import kotlinx.coroutines.launch

class HealthPermissionResultCallback(private val fragment: HealthFragment) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val isShowDialog = HealthFragment.Companion.isShowDialog
        LogUtil.info("HealthFragment#mResult registerForActivityResult:$result")
        // A missing key skips the whole branch instead of counting as a denial.
        if (result[Manifest.permission.ACTIVITY_RECOGNITION] != null) {
            val permission: Boolean =
                result[Manifest.permission.ACTIVITY_RECOGNITION] == true
            if (permission) {
                // The dialog lookup and its dismissal are wrapped, so any exception is only logged
                // and the sensor check below still runs.
                try {
                    LogUtil.debug("mDialog.isAdded: " + fragment.getActivityOffDialog().value.isAdded)

                    if (fragment.getActivityOffDialog().value.isAdded) {
                        fragment.getActivityOffDialog().value.dismissAllowingStateLoss()
                    }
                } catch (e: Exception) {
                    LogUtil.debug("mDialog dissmiss error")
                }
                fragment.checkStepSensor()
            } else {
                LogUtil.info("HealthFragment#mResult ACTIVITY_RECOGNITION")
                // The false flag and the tag are passed to the shared showDialog helper with the
                // fragment's child manager.
                showDialog(
                    fragment.getActivityOffDialog().value,
                    fragment.childFragmentManager,
                    "activity_dialog",
                    false
                )
                // The suspending action runs in the fragment's lifecycleScope, so it is cancelled
                // when that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    fragment.stepPermissionAction()
                }
            }
        }
        // The SDK check comes first, so the notification key is read only on TIRAMISU (API 33) or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && result[Manifest.permission.POST_NOTIFICATIONS] != null) {
            if (result[Manifest.permission.POST_NOTIFICATIONS] == true) {
                fragment.lifecycleScope.launch {
                    fragment.refuseTimesResetAction()
                }
            } else {
                LogUtil.info("HealthFragment#mResult POST_NOTIFICATIONS")
                fragment.lifecycleScope.launch {
                    fragment.refuseTimesIncrementAction()
                }
                showDialog(
                    fragment.getPostNotificationDialog().value,
                    fragment.childFragmentManager,
                    "post_notification_dialog",
                    false
                )
            }
        }
    }
}
