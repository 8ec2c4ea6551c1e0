/*
 * Merges one successful cycling-data page into the shared list, then either clears the loop flag
 * on the last page or advances the page number.
 */
package com.transsion.common.api

import com.transsion.common.bean.MotionRecordCyclingRemoteEntity
import com.transsion.common.bean.PageBean
import kotlin.jvm.internal.Ref

/**
 * 这个函数是请求骑行数据请求成功的后续操作
 * 主要是请求成功后判断是否还要继续请求下一页数据
 */
private fun addMotionRecordPage(
    bean: PageBean<MotionRecordCyclingRemoteEntity>?,
    loop: Ref.BooleanRef,
    pageNum: Ref.IntRef,
    motionRecordList: Ref.ObjectRef<MutableList<MotionRecordCyclingRemoteEntity>?>,
) {
    if (bean?.list != null) {
        // If an earlier failure set the shared list to null, the safe call skips adding.
        motionRecordList.element?.addAll(bean.list!!)
    }
    // A null bean fails this test, so the page number still increments, for example from 3 to 4.
    if (bean?.isLastPage == true) {
        loop.element = false
    } else {
        pageNum.element++ // 下一页
    }
}
