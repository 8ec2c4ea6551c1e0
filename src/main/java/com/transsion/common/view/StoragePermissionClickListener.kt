/*
 * Positive-button handler for the storage permission prompt: dismisses the dialog, then calls
 * openAppSettings on its context.
 */
package com.transsion.common.view

import androidx.appcompat.app.AlertDialog
import com.transsion.common.utils.openAppSettings

class StoragePermissionClickListener : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
        dialog.context.openAppSettings()
    }
}
