/*
 * Handles a failed cycling-data request by logging the error text, setting the shared list to null
 * and clearing the loop flag.
 */
package com.transsion.common.api

import com.transsion.common.bean.MotionRecordCyclingRemoteEntity
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * 这个函数是请求骑行数据请求失败的后续操作
 * 主要是请求失败后不再继续
 */
private class UserRepositoryGetMotionRecordFailure(
    private val motionRecordList: Ref.ObjectRef<MutableList<MotionRecordCyclingRemoteEntity>?>,
    private val loop: Ref.BooleanRef,
) : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("request fail:$it")
        // Setting the list to null drops any pages already gathered, so partial results are not
        // kept.
        motionRecordList.element = null
        loop.element = false
    }
}
