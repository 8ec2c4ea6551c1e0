/*
 * Shows short toasts one at a time: each call cancels the toast held in currentToast and replaces
 * it. Work is posted to the main dispatcher, so callers may be on any thread. Empty or null-free
 * empty strings are dropped before launching.
 */
package com.transsion.baselib.utils

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ToastUtil {
    /**
     * Read and written only inside main-dispatcher coroutines.
     */
    private var currentToast: Toast? = null
    fun showForceById(context: Context, stringId: Int) {
        showForce(context, context.getString(stringId))
    }

    fun showForce(context: Context, string: String) {
        if (TextUtils.isEmpty(string)) return
        GlobalScope.launch(Dispatchers.Main) {
            try {
                currentToast?.cancel()
                // The application context keeps the toast from holding a reference to an activity.
                currentToast = Toast.makeText(
                    context.applicationContext,
                    "", Toast.LENGTH_SHORT
                )
                currentToast?.setText(string)
                currentToast?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
