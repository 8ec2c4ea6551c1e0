/*
 * Adds one successful step page to the shared list, then clears the loop flag on the last page or
 * moves to the next page number.
 */
package com.transsion.common.api

import com.transsion.common.bean.PageBean
import com.transsion.common.bean.StepItem
import kotlin.jvm.internal.Ref

/**
 * 这个函数是请求步数数据请求成功的后续操作
 * 主要是请求成功后判断是否还要继续请求下一页的数据
 */
private fun addStepPage(
    bean: PageBean<StepItem>?,
    loop: Ref.BooleanRef,
    pageNum: Ref.IntRef,
    stepItemList: Ref.ObjectRef<MutableList<StepItem>?>,
) {
    if (bean?.list != null) {
        stepItemList.element?.addAll(bean.list!!)
    }
    // A null bean is not treated as the last page, so pageNum still increments.
    if (bean?.isLastPage == true) {
        loop.element = false
    } else {
        pageNum.element++ // 下一页
    }
}
