/*
 * Stops extra-sport paging on an empty response and logs an error.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

internal fun logExtraSportEmpty(loop: Ref.BooleanRef) {
    loop.element = false
    LogUtil.error("request onDataEmpty")
}
