package com.transsion.baselib.utils

import com.transsion.common.utils.LogUtil

/** The base library's log calls, written through the app's logger (LogUtil). */
object LogHelper {

    @JvmStatic
    fun log(msg: String) = LogUtil.info(msg)

    @JvmStatic
    fun d(msg: String) = LogUtil.debug(msg)

    @JvmStatic
    fun e(msg: String) = LogUtil.error(msg)

    /** Logs [msg] followed by [flag] through [logger]. */
    @JvmStatic
    fun logFlag(msg: String, flag: Boolean, logger: LogUtil) = logger.info(msg + flag)
}
