/*
 * Stores a page of watch-step items into the caller's shared list reference. The page replaces the
 * previous value instead of appending, and a null bean or list leaves it unchanged.
 */
package com.transsion.common.api

import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WatchStepItem
import kotlin.jvm.internal.Ref

class WatchStepPageHandler(private val watchStepItemList: Ref.ObjectRef<MutableList<WatchStepItem>>) {
    suspend operator fun invoke(bean: PageBean<WatchStepItem>?) {
        bean?.list?.let {
            watchStepItemList.element = it
        }
    }
}
