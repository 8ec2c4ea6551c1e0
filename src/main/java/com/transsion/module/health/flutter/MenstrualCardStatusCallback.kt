package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the continuation only when the reply is an Int; every other reply, error and
 * notImplemented is logged and leaves it unresumed.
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
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
    }
}
