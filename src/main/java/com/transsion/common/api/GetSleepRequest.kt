/*
 * Posts the parameter map as a JSON body to getSleepInfo and returns the result, which wraps a
 * page of sleep items.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WatchSleepItem
import java.util.TreeMap

internal class GetSleepRequest(private val map:TreeMap<String,Any>) {
    suspend operator fun invoke(): BaseResult<PageBean<WatchSleepItem>> {
        val call = UserRepository.mClient.getSleepInfo(UserRepository.buildJsonBody(map));
        return call;
    }
}
