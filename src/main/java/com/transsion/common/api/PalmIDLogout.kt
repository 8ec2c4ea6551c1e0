/*
 * If a xuanniao id is saved, it is logged out; the Palm open id is then cleared.
 */
package com.transsion.common.api

import android.text.TextUtils

internal suspend fun onLogoutSuccess() {
    val xuanniaoId = PalmIDUtil.getXuanniaoId()
    if (!TextUtils.isEmpty(xuanniaoId))
        UserRepository.logout(xuanniaoId)
    UserRepository.setPalmOpenId("")
}
