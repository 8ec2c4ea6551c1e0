/*
 * Logs a generic error when a request reports empty data.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

private class GetRemoteTotalDistEmpty() {
    suspend operator fun invoke() {
        LogUtil.error("request onDataEmpty")
    }
}
