package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * A Boolean reply resumes the continuation with its value; any other value is only logged and
 * leaves it waiting for the Boolean; an error or notImplemented is logged and resumes it with false.
 */
class ClearMenstrualLocalDataCallback(private val continuation: CancellableContinuation<Boolean>): MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("clearMenstrualLocalData success $result")
        if (result !is Boolean) {
            return
        }
        continuation.resume(result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("clearMenstrualLocalData error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
        continuation.resume(false)
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
        continuation.resume(false)
    }
}
