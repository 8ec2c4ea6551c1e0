/*
 * Sends the sync-info request through UserRepository's client and returns its raw result.
 */
package com.transsion.common.api

import com.transsion.baselib.net.BaseResult
import com.transsion.common.bean.UserInfoBean

internal suspend fun syncInfoRequest(): BaseResult<UserInfoBean> = UserRepository.mClient.syncUserInfo()
