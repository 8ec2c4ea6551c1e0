/*
 * Suspends while UpdateUtil downloads android.latest_version using the application context;
 * UpdateDismissListener calls this on an IO coroutine.
 */
package com.transsion.common.global

import android.content.Context
import com.transsion.baselib.update.Android
import com.transsion.baselib.update.UpdateUtil

suspend fun checkAndDownloadUpdate(context: Context, android: Android) {
    UpdateUtil.downloadUpdate(context.applicationContext, android.latest_version)
}
