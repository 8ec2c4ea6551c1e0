/*
 * Handles a failed step request by logging the parameters and error, then setting the shared list
 * to null so gathered steps are dropped.
 */
package com.transsion.common.api

import com.transsion.common.bean.StepItem
import com.transsion.common.utils.LogUtil
import java.util.TreeMap
import kotlin.jvm.internal.Ref

/**
 * 这个函数是请求步数数据请求失败的后续操作
 * 主要是请求失败后不继续请求
 */
private class UserRepositoryGetStepFailure(
    private val map: TreeMap<String, Any?>,
    private val stepItemList: Ref.ObjectRef<MutableList<StepItem>?>,
    private val loop: Ref.BooleanRef,
) : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("UserRepository#getStep, request fail, params: ${map}, error: $it")
        stepItemList.element = null
        // Clearing the loop flag stops further page requests after the failure.
        loop.element = false
    }
}
