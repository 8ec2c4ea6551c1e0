/*
 * Handles a successful step goal request by storing the page's item list in the shared result
 * holder and then logging it.
 */
package com.transsion.common.api

import com.transsion.common.bean.DailyItem
import com.transsion.common.bean.PageBean
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

private class GetRemoteStepGoalResult(private val result: Ref.ObjectRef<MutableList<DailyItem>>) {
    suspend operator fun invoke(it: PageBean<DailyItem>?) {
        if (it != null) {
            val data = it.list
            // A null page or a null list leaves the earlier value in place.
            if(data != null) {
                result.element = data
            }
        }
        LogUtil.info("getRemoteStepGoal() result: ${result.element}")
    }
}
