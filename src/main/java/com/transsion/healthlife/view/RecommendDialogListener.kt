package com.transsion.healthlife.view

import androidx.appcompat.app.AlertDialog

/**
 * Told when the recommended-goals dialog is confirmed.
 */
interface RecommendDialogListener {
    fun onConfirm(dialog: AlertDialog)
}
