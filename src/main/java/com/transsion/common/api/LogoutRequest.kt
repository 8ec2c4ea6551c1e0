/*
 * Sends the logout call for the stored xuanniaoId through UserRepository's shared client and
 * returns the raw BaseResult.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult

class LogoutRequest(private val xuanniaoId: String) {
    suspend operator fun invoke(): BaseResult<Any> = UserRepository.mClient.getLogoutInfo(xuanniaoId)
}
