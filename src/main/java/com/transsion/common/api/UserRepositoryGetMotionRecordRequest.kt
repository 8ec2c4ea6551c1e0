/*
 * Requests one page of cycling data by turning the sorted parameter map into a JSON body and
 * passing it to the shared client's getCyclingData.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.MotionRecordCyclingRemoteEntity
import com.transsion.common.bean.PageBean
import java.util.TreeMap

/**
 * 这个函数是获取骑行数据的分页请求
 */
private suspend fun getMotionRecordRequest(map: TreeMap<String, Any?>): BaseResult<PageBean<MotionRecordCyclingRemoteEntity>> {
    return UserRepository.mClient.getCyclingData(UserRepository.buildJsonBody(map))
}
