/*
 * Copies a received page's items into the caller's list holder.
 */
package com.transsion.common.api

import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WatchHeartRateItem
import kotlin.jvm.internal.Ref

fun handleHeartRatePage(
    it: PageBean<WatchHeartRateItem>?,
    watchHeartRateItemList: Ref.ObjectRef<List<WatchHeartRateItem>>
) {
    // A null page or null list leaves the holder's previous value unchanged.
    it?.list?.run {
        watchHeartRateItemList.element = this
    }
}
