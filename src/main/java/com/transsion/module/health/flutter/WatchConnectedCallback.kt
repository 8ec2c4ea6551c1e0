package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * A Boolean reply resumes the continuation; an error or notImplemented resumes it with false;
 * any other value only logs and never resumes the caller.
 */
class WatchConnectedCallback(private val continuation: CancellableContinuation<Boolean>): MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("watch_connected success $result")
        if (result !is Boolean) {
            return
        }
        continuation.resume(result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("watch_connected error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
        continuation.resume(false)
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
        continuation.resume(false)
    }
}
