/*
 * Failure handler for the sync-info request; it logs the error message it receives.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

internal fun onSyncInfoFailure(it: String) {
    LogUtil.error("data#syncInfo fail:" + it)
}
