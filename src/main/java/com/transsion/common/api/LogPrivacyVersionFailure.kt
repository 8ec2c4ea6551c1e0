/*
 * Logs a failed privacy version request's error message at error level.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

fun logPrivacyVersionFailure(it: String) {
    LogUtil.error("getPrivacyVersion request error $it")
}
