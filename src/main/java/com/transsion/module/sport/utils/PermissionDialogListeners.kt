package com.transsion.module.sport.utils

import androidx.appcompat.app.AlertDialog
import com.transsion.common.utils.openAppSettings
import com.transsion.common.utils.openLocationSettings
import com.transsion.common.view.DialogClickListener

/** The buttons of [PermissionProcess]'s reminder dialogs. */

/** "GPS is off" dialog, go to settings: opens the system location settings. */
class GoToGpsSettingsListener(private val process: PermissionProcess) : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
        openLocationSettings(process.requireContext())
    }
}

/** "GPS is off" dialog, cancel: the workout does not start. */
class ScalePanel(private val process: PermissionProcess) : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}

/** "Activity recognition is off" dialog, cancel: the walk does not start. */
class ActivityRecognitionCancelListener : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}

/** "Allow location all the time" dialog, go to settings: opens this app's settings. */
class GoToBackgroundSettingsListener(private val process: PermissionProcess) : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
        process.requireContext().openAppSettings()
    }
}

/** "Allow location all the time" dialog, cancel: precise location is granted, so the workout starts. */
class BackgroundLocationCancelListener(private val process: PermissionProcess) : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
        process.launchActivity(true)
    }
}
