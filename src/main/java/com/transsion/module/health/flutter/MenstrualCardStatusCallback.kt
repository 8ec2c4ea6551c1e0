package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation only when the reply is an Int; any other reply is only logged and keeps
 * it waiting; an error or notImplemented is logged and cancels it.
 */
class MenstrualCardStatusCallback(private val continuation: CancellableContinuation<Int>): MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("get_menstrual_card_status success $result")
        if (result !is Int) {
            return
        }
        continuation.resume(result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("get_menstrual_card_status error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
        continuation.cancel()
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
        continuation.cancel()
    }
}
