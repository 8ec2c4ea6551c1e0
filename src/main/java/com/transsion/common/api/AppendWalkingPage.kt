package com.transsion.common.api

import com.transsion.common.bean.MotionRecordWalkRemoteEntity
import com.transsion.common.bean.PageBean
import kotlin.jvm.internal.Ref

/**
 * Appends walking motion records from a page bean to the collected list.
 *
 * Adds fetched page's list to the accumulated record list, then stops the loop on the last page
 * or moves on to the next page number otherwise.
 */
internal suspend fun appendWalkingPage(
    bean: PageBean<MotionRecordWalkRemoteEntity>?,
    loop: Ref.BooleanRef,
    pageNum: Ref.IntRef,
    motionRecordList: Ref.ObjectRef<MutableList<MotionRecordWalkRemoteEntity>?>
) {
    //添加列表数据
    bean?.list?.let {
        // If a failure has already nulled the list, this page is silently dropped.
        motionRecordList.element?.addAll(it)
    }

    // A null bean counts as not last, so the page number still advances and paging continues.
    if (bean?.isLastPage == true) {
        loop.element = false
    } else {
        pageNum.element++
    }
}
