/*
 * Reads AiServiceState.state and logs the message of any Exception that read throws; the value
 * read is discarded.
 */
package com.transsion.module.sport.viewmodel

import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.service.AiServiceState

internal fun SportFragmentViewModel.handleAiServiceError(throwable: Any?) {
    try {
        AiServiceState.state
    } catch (e: Exception) {
        LogUtil.error("Service is unavailable: ${e.message}")
    }
}
