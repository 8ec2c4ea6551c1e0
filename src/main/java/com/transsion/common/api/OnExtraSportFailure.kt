/*
 * Handles a failed extra-sport request: logs the message, sets the results to null, and ends
 * paging by clearing the loop flag.
 */
package com.transsion.common.api

import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

internal fun onExtraSportFailure(
    it: String,
    itemList: Ref.ObjectRef<List<ExtraSportEntity>?>,
    loop: Ref.BooleanRef
) {
    LogUtil.error("request fail:$it")
    itemList.element = null
    loop.element = false
}
