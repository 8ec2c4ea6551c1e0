/*
 * Handles an empty sleep request by logging an error and replacing the shared sleep list with a
 * new empty mutable list.
 */
package com.transsion.common.api

import com.transsion.common.bean.WatchSleepItem
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

private class GetSleepEmpty(private val watchSleepItemList: Ref.ObjectRef<MutableList<WatchSleepItem>>) {
    suspend operator fun invoke() {
        LogUtil.error("request onDataEmpty")
        watchSleepItemList.element = mutableListOf()

    }
}
