/*
 * On an empty watch-step response, logs an error and points the caller's shared list reference at
 * a new empty list, so the caller reads an empty list rather than whatever it held before.
 */
package com.transsion.common.api

import com.transsion.common.bean.WatchStepItem
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

class WatchStepEmptyHandler(private val watchStepItemList: Ref.ObjectRef<MutableList<WatchStepItem>>) {
    suspend operator fun invoke() {
        LogUtil.error("request onDataEmpty")
        watchStepItemList.element = arrayListOf()
    }
}
