/*
 * Success handler for the set-user request; it sets the shared result flag to true.
 */
package com.transsion.common.api

import kotlin.jvm.internal.Ref

/** 请求回调 **/
internal suspend fun onSetUserSuccess(result: Ref.BooleanRef, value: Any?) {
    result.element = true
}
