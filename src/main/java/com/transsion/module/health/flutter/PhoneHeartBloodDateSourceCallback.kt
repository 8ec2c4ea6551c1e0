package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Only an Int reply resumes the continuation; a Long, a Double or any other value is logged and
 * never resumes it. An error or notImplemented is logged and cancels it, so the caller does not
 * wait on.
 */
class PhoneHeartBloodDateSourceCallback(private val continuation: CancellableContinuation<Int>): MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("get_phone_heart_blood_date_source success $result")
        if (result !is Int) {
            return
        }
        continuation.resume(result)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("get_phone_heart_blood_date_source error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
        continuation.cancel()
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
        continuation.cancel()
    }
}
