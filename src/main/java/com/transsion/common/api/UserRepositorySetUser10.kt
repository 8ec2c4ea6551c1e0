/*
 * Empty-data handler for the set-user request; it logs an error and sets the result flag to false.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

internal suspend fun onSetUserEmpty(result: Ref.BooleanRef) {
    LogUtil.error("request onDataEmpty")
    result.element = false
}
