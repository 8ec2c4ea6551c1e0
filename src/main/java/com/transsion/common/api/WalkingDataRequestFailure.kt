package com.transsion.common.api

import com.transsion.common.bean.MotionRecordWalkRemoteEntity
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * Callback invoked when walking data request fails.
 *
 * Resets the motion record list to null and stops further requests.
 */
internal class WalkingDataRequestFailure(
    private val motionRecordList: Ref.ObjectRef<MutableList<MotionRecordWalkRemoteEntity>?>,
    private val loop: Ref.BooleanRef
) : (String) -> Unit {

    override fun invoke(it: String) {
        LogUtil.error("request fail:$it")
        // Unlike the empty-data path, this throws away pages already gathered; null means failure,
        // not zero records.
        motionRecordList.element = null
        loop.element = false
    }
}
