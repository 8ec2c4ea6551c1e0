package com.transsion.common.view

import androidx.appcompat.app.AlertDialog

/**
 * The cancel button of the camera permission dialog: only closes it.
 */
class CameraPermissionCancelClickListener : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}
