/*
 * Fetches the professional calorie total for the given type and returns the bean unchanged on
 * success; the error and empty callbacks log and reset the result to null.
 */
package com.transsion.common.api

import com.transsion.common.bean.WatchSportCalBean
import com.transsion.common.utils.LogUtil

suspend fun UserRepository.getWatchSportTotalCal(type: Int): WatchSportCalBean? {
    var data: WatchSportCalBean? = null
    httpLaunchFlow(
        {
            mClient.getProfessionalCalories(type)
        },
        onDataSuccess = {
            data = it
        },

        onError = {
            LogUtil.debug("getBloodOxygenList fail $it")
            data = null
        },
        onDataEmpty = {
            LogUtil.debug("getBloodOxygenList data empty")
            data = null
        })
    return data
}
