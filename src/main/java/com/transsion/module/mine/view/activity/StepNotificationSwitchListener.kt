/*
 * Handles the step-notification switch. Turning it on writes the setting through the activity's
 * view model right away. Turning it off instead opens a confirm dialog, and that dialog's confirm,
 * cancel and dismiss handlers each receive the switch and the activity.
 */
package com.transsion.module.mine.view.activity

import android.widget.CompoundButton
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.showDialog
import com.transsion.common.view.CurrencyDialog
import com.transsion.healthlife.view.ActionDismissListener
import com.transsion.module.mine.R

/**
 * @Description : 计步通知开关 Listener
 */
class StepNotificationSwitchListener(val activity: MessageSettingsActivity) :
    CompoundButton.OnCheckedChangeListener {

    /**
     * Only the on branch calls updateStepNotification; this method never passes false itself, so
     * turning the setting off is left to the dialog callbacks.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        LogUtil.debug("switchStepNotification, isChecked: $isChecked")
        if (!isChecked) {
            val appContext = activity.applicationContext
            // The builder takes the application context, while every string comes from the
            // activity. The message has the app name inserted into its format.
            val dialogBuilder = CurrencyDialog.Builder(appContext).apply {
                dialogBean.apply {
                    mMessage = activity.getString(
                        R.string.mine_show_step_notification_dialog_content,
                        activity.resources.getString(R.string.app_name)
                    )
                    mCancelable = true
                    mIsFromAct = false
                    mTitle =
                        activity.getString(R.string.mine_show_step_notification_dialog_title)
                    mPositiveButtonText = activity.getString(R.string.common_confirm)
                    mPositiveOnClickListener = RevertSwitchCallback(buttonView, activity)
                    mNegativeButtonText = activity.getString(R.string.common_cancel)
                    mNegativeOnClickListener = EnableSwitchCallback(buttonView, activity)
                    mOnDismissListener = ActionDismissListener(
                        buttonView,
                        activity,
                        1
                    )
                }
                // The configured builder is stored on the activity, so the activity can still
                // reach it after this call returns.
                activity.dialogBuilder = this
            }

            // The fixed tag names this dialog in the activity's fragment manager. isTouchOutside
            // is true, which matches mCancelable.
            showDialog(
                dialogFragment = dialogBuilder.build(),
                fragmentManager = activity.supportFragmentManager,
                tag = "step_notification_dialog",
                isTouchOutside = true
            )
        } else {
            activity.viewModel.updateStepNotification(true)
        }
    }
}
