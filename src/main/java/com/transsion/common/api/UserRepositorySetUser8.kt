/*
 * Builds a JSON body from the sorted parameter map through UserRepository and sends it with
 * getUserInsInfo.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import java.util.TreeMap

internal suspend fun setUserRequest(map: TreeMap<String, Any>): BaseResult<Any> {
    val requestBody = UserRepository.buildJsonBody(map)

    return UserRepository.mClient.getUserInsInfo(requestBody)
}
