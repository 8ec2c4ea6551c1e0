/*
 * Handles an empty heart-rate response by logging an error and resetting the caller's holder to an
 * empty list.
 */
package com.transsion.common.api

import com.transsion.common.bean.WatchHeartRateItem
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

fun handleHeartRateEmpty(watchHeartRateItemList: Ref.ObjectRef<List<WatchHeartRateItem>>) {
    LogUtil.error("request onDataEmpty")
    watchHeartRateItemList.element = arrayListOf()
}
