package com.transsion.common.view

import androidx.appcompat.app.AlertDialog

/**
 * The cancel button of the storage permission dialog: only closes it.
 */
class StoragePermissionCancelClickListener : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}
