/*
 * Fetches one page of weight data by turning the parameter map into a body with
 * UserRepository.buildJsonBody and passing it to the shared client.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WeightItem
import java.util.TreeMap

class WeightRequest(private val map: TreeMap<String, Any>) {
    suspend operator fun invoke(): BaseResult<PageBean<WeightItem>> {
        val w = UserRepository.buildJsonBody(map)
        return UserRepository.mClient.getWeightData(w)
    }
}
