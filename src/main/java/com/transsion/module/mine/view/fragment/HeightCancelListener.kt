package com.transsion.module.mine.view.fragment

import androidx.appcompat.app.AlertDialog
import com.transsion.common.view.DialogClickListener

/** Cancel of the height dialog: closes it and keeps the stored value. */
class HeightCancelListener : DialogClickListener {
    override fun onClick(dialog: AlertDialog) {
        dialog.dismiss()
    }
}
