package com.transsion.common.api

import com.transsion.common.bean.MotionRecordRemoteEntity
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * Callback invoked when run-data request fails.
 *
 * Resets run data record list to null and stops further requests.
 */
internal class RunDataRequestFailure(
    private val motionRecordList: Ref.ObjectRef<List<MotionRecordRemoteEntity>?>,
    private val loop: Ref.BooleanRef
) : (String) -> Unit {

    override fun invoke(it: String) {
        LogUtil.error("request fail:$it")
        // Null marks failure, unlike an empty list, and the false flag stops any further page
        // requests.
        motionRecordList.element = null
        loop.element = false
    }
}
