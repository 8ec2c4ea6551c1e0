/*
 * Logs an error when the privacy version request returns no data.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

fun handlePrivacyVersionEmpty() {
    LogUtil.error("getPrivacyVersion request onDataEmpty")
}
