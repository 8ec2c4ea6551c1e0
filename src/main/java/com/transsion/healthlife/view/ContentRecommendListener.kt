package com.transsion.healthlife.view

import androidx.appcompat.app.AlertDialog

/**
 * Confirming the recommended goals closes the dialog, marks it shown for this process and goes on
 * with the home screen's own dialogs (privacy check, login reminder).
 */
class ContentRecommendListener(private val activity: MainActivity) : RecommendDialogListener {
    override fun onConfirm(dialog: AlertDialog) {
        dialog.dismiss()
        MainActivity.dialogShown = true
        activity.afterTargetDialog()
    }
}
