/*
 * Fetches summed sport distance from the client and picks the endpoint by the type code.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.SportDistanceBean

internal class GetRemoteTotalDistRequest(private val type: Int) {
    suspend operator fun invoke(): BaseResult<SportDistanceBean> {
        // 0: walking totals, 2: cycling totals, anything else: running totals
        val call = UserRepository.mClient.run {
            when(type){
                0-> getWalkingSumData()
                2 -> getSumData("cycling")
                else -> {
                    getSumData("running")
                }
            }
        }
        return call
    }
}
