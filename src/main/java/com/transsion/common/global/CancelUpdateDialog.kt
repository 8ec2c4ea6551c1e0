/*
 * Suspends while UpdateUtil downloads android.latest_version, passing the host's application
 * context instead of the host itself.
 */
package com.transsion.common.global

import com.transsion.baselib.update.Android
import com.transsion.baselib.update.UpdateUtil
import permission.PermissionHost

suspend fun cancelUpdateDialog(context: PermissionHost, android: Android) {
    UpdateUtil.downloadUpdate(context.applicationContext, android.latest_version)
}
