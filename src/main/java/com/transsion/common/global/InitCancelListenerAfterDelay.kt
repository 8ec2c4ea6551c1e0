/*
 * Waits 200 ms, then attaches a DialogCancelListener to the dialog's AlertDialog; if alertDialog
 * is still null after the wait, the safe call skips it and no cancel listener is set.
 */
package com.transsion.common.global

import android.content.Context
import com.transsion.baselib.update.Android
import com.transsion.common.view.CurrencyDialog
import kotlinx.coroutines.delay

suspend fun setCancelListenerAfterDelay(
    updateDialog: CurrencyDialog,
    context: Context,
    android: Android,
    isForce: Boolean,
    isAlwaysShow: Boolean
) {
    delay(200)
    updateDialog.alertDialog?.setOnCancelListener(
        DialogCancelListener(
            context = context, android = android,
            isForce = isForce, isAlwaysShow = isAlwaysShow
        )
    )
}
