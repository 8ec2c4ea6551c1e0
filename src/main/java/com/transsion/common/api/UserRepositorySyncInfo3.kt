/*
 * Success handler for sync-info: it stores a non-null openid in UserRepository, then sets the
 * result flag to true either way.
 */
package com.transsion.common.api

import com.transsion.common.bean.UserInfoBean
import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

internal suspend fun onSyncInfoSuccess(result: Ref.BooleanRef, bean: UserInfoBean?) {
    LogUtil.info("data#syncInfo success:" + bean?.openid)
    bean?.openid?.let {
        UserRepository.setOpenId(it)
    }

    result.element = true
}
