package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The continuation resumes with a Boolean reply; non-Boolean values are only logged and keep the
 * caller waiting; errors and notImplemented are logged and resume the waiting caller with false.
 */
class ClearMenstrualThreeElementsCallback(private val continuation: CancellableContinuation<Boolean>): MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("clear_menstrual_three_elements success $result")
        if (result !is Boolean) {
            return
        }
        continuation.resume(result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("clear_menstrual_three_elements error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
        continuation.resume(false)
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
        continuation.resume(false)
    }
}
