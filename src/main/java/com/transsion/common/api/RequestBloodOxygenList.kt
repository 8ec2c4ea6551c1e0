/*
 * Fetches recent blood-oxygen readings through the shared repository client, passing the requested
 * count straight through.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.RemoteWatchBloodOxygenBean

internal suspend fun requestBloodOxygenList(count: Int): BaseResult<List<RemoteWatchBloodOxygenBean>> {
    return UserRepository.mClient.getRecentBloodOxygen(count)
}
