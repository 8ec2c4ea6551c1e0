/*
 * Logs an error when the feedback request returns no data.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

internal fun logFeedbackEmpty() {
    LogUtil.error("request onDataEmpty")
}
