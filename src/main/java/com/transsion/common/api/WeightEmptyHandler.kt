/*
 * On an empty weight response, logs an error and clears the shared loop flag, so a loop driven by
 * that flag stops.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

class WeightEmptyHandler(private val loop: Ref.BooleanRef) {
    suspend operator fun invoke() {
        LogUtil.error("request onDataEmpty")
        loop.element = false
    }
}
