/*
 * Sends the parameter map as a JSON body to getBaseData and returns the result, which wraps a page
 * of daily items.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.DailyItem
import com.transsion.common.bean.PageBean
import java.util.TreeMap

class GetRemoteStepGoalRequest(private val map:TreeMap<String,Any>) {
    suspend operator fun invoke(): BaseResult<PageBean<DailyItem>> {
        val call = UserRepository.mClient.getBaseData(UserRepository.buildJsonBody(map));
        return call;
    }
}
