package com.transsion.common.api

import com.transsion.common.utils.LogUtil

/**
 * Logs when user data response is empty.
 *
 * Records a message indicating that the request completed but returned no data.
 */
internal suspend fun logUserDataEmpty() {
    // Takes no reference, so empty data changes no stored state.
    LogUtil.error("request onDataEmpty")
}
