/*
 * Logs a failed feedback request together with its failure message.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

internal fun logFeedbackFailure(it: String) {
    LogUtil.error("request fail:$it")
}
