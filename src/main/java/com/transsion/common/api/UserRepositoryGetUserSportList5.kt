/*
 * Requests monthly sport data through mClient and wraps a successful payload in SportMonthList,
 * while empty or failed responses leave the result null.
 */
package com.transsion.common.api

import com.transsion.common.bean.SportMonthList
import java.util.TreeMap

/**
 * 获取跑步健身数据
 */
suspend fun UserRepository.getUserSportList(
        param: TreeMap<String, Any?>
): SportMonthList? {
    // The callbacks below write into this local, and it stays null unless onDataSuccess runs.
    var entity: SportMonthList? = null
    httpLaunchFlow(
            requestBlock = {
                mClient.getMonthlyData()
            },

            onDataSuccess = {
                entity = SportMonthList(it)
            },
            onDataEmpty = {
                entity = null
            },
            onError = {
                entity = null
            }
    )
    return entity
}
