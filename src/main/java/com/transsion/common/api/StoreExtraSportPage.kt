/*
 * Stores one extra-sport page, then advances paging: the last page clears the loop flag, and any
 * other page increments the page number.
 */
package com.transsion.common.api

import com.transsion.common.bean.PageBean
import com.transsion.common.db.entity.ExtraSportEntity
import kotlin.jvm.internal.Ref

internal fun storeExtraSportPage(
    pageBean: PageBean<ExtraSportEntity>,
    itemList: Ref.ObjectRef<List<ExtraSportEntity>?>,
    loop: Ref.BooleanRef,
    pageNum: Ref.IntRef
) {
    // A null page list leaves the holder null.
    itemList.element = pageBean.list?.toMutableList() as List<ExtraSportEntity>?
    if(pageBean.isLastPage){
        loop.element = false
    }else{
        pageNum.element += 1
    }

}
