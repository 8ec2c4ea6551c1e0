/*
 * Turns the key-sorted request parameters into a JSON body and sends it through the repository
 * client's extra-sport call, which returns one page of results.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PageBean
import com.transsion.common.db.entity.ExtraSportEntity
import java.util.TreeMap

internal suspend fun requestExtraSportList(map: TreeMap<String, Any>): BaseResult<PageBean<ExtraSportEntity>> {
    val body = UserRepository.buildJsonBody(map)
    return UserRepository.mClient.uploadExtraSports(body)
}
