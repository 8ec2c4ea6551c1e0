/*
 * Logs an empty step response and sets the shared loop flag to false, so paging stops.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * 这个函数是请求步数数据请求为空的后续操作
 * 主要是判断请求为空后不继续请求
 */
private fun onStepDataEmpty(loop: Ref.BooleanRef) {
    LogUtil.error("request onDataEmpty")
    loop.element = false
}
