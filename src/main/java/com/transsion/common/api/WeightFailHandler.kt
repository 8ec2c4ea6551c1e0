/*
 * On a failed weight request, logs the error, sets the shared list reference to null and clears
 * the loop flag. Once the reference is null, WeightPageHandler's safe-call addAll adds nothing to
 * it.
 */
package com.transsion.common.api

import com.transsion.common.bean.WeightItem
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

class WeightFailHandler(
    private val weightItemList: Ref.ObjectRef<MutableList<WeightItem>?>,
    private val loop: Ref.BooleanRef
) : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("request fail:$it")
        weightItemList.element = null
        loop.element = false
    }
}
