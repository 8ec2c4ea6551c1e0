package com.transsion.common.view

import androidx.appcompat.app.AlertDialog

/**
 * A button of a [CurrencyDialog] was pressed; the listener gets the shown dialog and decides
 * itself whether to dismiss it.
 */
fun interface DialogClickListener {
    fun onClick(dialog: AlertDialog)
}
