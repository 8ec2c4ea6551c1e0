package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Any Map reply resumes the continuation through an unchecked cast, so wrong key or value types
 * show up only when read. Other replies are only logged and keep it waiting; an error or
 * notImplemented is logged and resumes it with null.
 */
@Suppress("UNCHECKED_CAST")
class MenstrualDataCallback(private val continuation: CancellableContinuation<Map<String, Any>?>): MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("get_menstrual_data success $result")
        if (result !is MutableMap<*, *>) {
            return
        }
        continuation.resume(result as MutableMap<String, Any>)
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("get_menstrual_data error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
        continuation.resume(null)
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
        continuation.resume(null)
    }
}
