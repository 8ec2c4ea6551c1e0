/*
 * Handles one page of sleep records by appending its items to the shared list. If the server
 * reports a non-empty total and the page is not the last, it fetches the next page through
 * UserRepository.getSleep and appends that too.
 */
package com.transsion.common.api

import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WatchSleepItem
import kotlin.jvm.internal.Ref

private class GetSleepPage(
    private val dateStr: String,
    private val pageNumber: Int,
    private val pageSize: Int,
    private val watchSleepItemList: Ref.ObjectRef<MutableList<WatchSleepItem>>
) {
    suspend operator fun invoke(pageBean: PageBean<WatchSleepItem>?) {
        if (pageBean != null) {
            val data = pageBean.list
            if(data != null) {
                watchSleepItemList.element.addAll(data)
            }
        }
        // More pages left: fetch the next one and append its items
        if (pageBean != null &&  pageBean.total > 0 && !pageBean.isLastPage) {
            val list = UserRepository.getSleep(dateStr, pageNumber + 1, pageSize)
            watchSleepItemList.element.addAll(list.orEmpty())
        }
    }
}
