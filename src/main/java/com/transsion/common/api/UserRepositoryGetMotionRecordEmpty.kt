/*
 * Logs an empty response and sets the shared loop flag to false, so no further page is requested.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * 这个函数是请求骑行数据请求为空的后续操作
 * 主要是判断请求没有数据后不继续请求
 */
private fun onMotionRecordDataEmpty(loop: Ref.BooleanRef) {
    LogUtil.error("request onDataEmpty")
    loop.element = false
}
