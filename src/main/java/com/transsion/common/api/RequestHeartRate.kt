/*
 * Requests a page of heart-rate items from UserRepository's client, sending a body built from the
 * key-sorted parameter map.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.PageBean
import com.transsion.common.bean.WatchHeartRateItem
import java.util.TreeMap

suspend fun requestHeartRate(map: TreeMap<String, Any>): BaseResult<PageBean<WatchHeartRateItem>> =
    UserRepository.mClient.getHeartInfo(UserRepository.buildJsonBody(map))
