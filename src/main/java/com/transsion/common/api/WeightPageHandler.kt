/*
 * Handles one page of weight results by appending its items to the shared list, then either
 * clearing the loop flag or advancing the page number. All three Refs are owned by the caller.
 */
package com.transsion.common.api

import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WeightItem
import kotlin.jvm.internal.Ref

class WeightPageHandler(
    private val loop: Ref.BooleanRef,
    private val pageNum: Ref.IntRef,
    private val weightItemList: Ref.ObjectRef<MutableList<WeightItem>?>
) {
    suspend operator fun invoke(bean: PageBean<WeightItem>?) {
        bean?.list?.let {
            // The safe call means that when the reference is null, for example after
            // WeightFailHandler ran, this page's items are dropped.
            weightItemList.element?.addAll(it)
        }
        // A null bean counts as not the last page, so pageNum still advances, for example from 1
        // to 2.
        if (bean?.isLastPage == true) {
            loop.element = false
        } else {
            pageNum.element = pageNum.element + 1
        }
    }
}
