/*
 * Posts the TreeMap as a JSON body to fetch one month's professional sport records and keeps only
 * complete entries, while empty or failed responses yield null.
 */
package com.transsion.common.api

import com.transsion.common.bean.WatchSportBean
import com.transsion.common.utils.LogUtil
import java.util.TreeMap

/**
 * 查询指定月份的专业运动记录列表
 */
suspend fun UserRepository.getWatchSportListPerMonth(
    map: TreeMap<String, Any>
): List<WatchSportBean>? {
    var itemList: List<WatchSportBean>? = null
    httpLaunchFlow(
        {
            mClient.getAllProfessionalSports(buildJsonBody(map))
        },

        onDataSuccess = {
            // 只保留开始时间、卡路里和距离都有值的记录
            itemList = it?.list?.filter {
                // Any record with a null startTime, calories or distance is dropped, so three
                // records with one missing distance leave two.
                it?.startTime != null && it.calories != null && it.distance != null
            }?.toMutableList() as MutableList<WatchSportBean>
        }, onDataEmpty = {
            LogUtil.error("request onDataEmpty")
        }, onError = {
            LogUtil.error("request fail:$it")
            itemList = null
        })
    return itemList
}
