/*
 * Passes a click on to the listener's onConfirm, together with the dialog it was built with.
 */
package com.transsion.healthlife.view

import androidx.appcompat.app.AlertDialog

class DialogConfirmClickListener(private val listener: RecommendDialogListener, private val dialog: AlertDialog) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View?) {
        listener.onConfirm(dialog)
    }
}
