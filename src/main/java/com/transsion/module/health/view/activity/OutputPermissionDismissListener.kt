/*
 * Closes the output permission activity whenever its dialog is dismissed, whatever the cause.
 */
package com.transsion.module.health.view.activity

import android.content.DialogInterface

class OutputPermissionDismissListener(val activity: OutputPermissionActivity) :
   DialogInterface.OnDismissListener{
    override fun onDismiss(dialog: DialogInterface?) {
        activity.finish()
    }
}
