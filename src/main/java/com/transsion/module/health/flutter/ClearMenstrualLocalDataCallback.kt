package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Only a Boolean reply resumes the continuation; any other value, an error or notImplemented is
 * just logged and does not resume it.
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
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
    }
}
