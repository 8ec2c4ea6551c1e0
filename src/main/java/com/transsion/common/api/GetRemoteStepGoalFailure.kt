/*
 * Handles a failed step goal request by logging the message and resetting the shared result to a
 * new empty list.
 */
package com.transsion.common.api

import com.transsion.common.bean.DailyItem
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

private class GetRemoteStepGoalFailure(private val result: Ref.ObjectRef<MutableList<DailyItem>>): (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("getRemoteStepGoal() request fail:$it")
        result.element = mutableListOf()
    }

}
