/*
 * Receives the reply to a receive_watch_disconnect channel call and only logs it: success, error
 * and notImplemented each write one log line, and nothing waits on the result.
 */
package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel

class WatchDisconnectCallback: MethodChannel.Result {
    override fun success(result: Any?) {
        LogUtil.info("receive_watch_disconnect success $result")
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        LogUtil.error("receive_watch_disconnect error errorCode:$errorCode errorMessage:$errorMessage errorDetails:$errorDetails")
    }

    override fun notImplemented() {
        LogUtil.info("notImplemented")
    }
}
