/*
 * Requests one page of step counts by building a JSON body from the sorted parameter map and
 * calling the shared client.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PageBean
import com.transsion.common.bean.StepItem
import java.util.TreeMap

/**
 * 这个函数是获取步数数据的分页请求
 */
private suspend fun getStepRequest(map: TreeMap<String, Any?>): BaseResult<PageBean<StepItem>> {
    return UserRepository.mClient.getStepCount(UserRepository.buildJsonBody(map))
}
