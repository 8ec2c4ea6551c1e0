/*
 * Clears the stored user name and avatar, and emits false on loginStateFlow. If a xuanniao id is
 * saved, it logs that id out, then erases it.
 */
package com.transsion.common.api

import android.text.TextUtils
import com.transsion.baselib.utils.DataStoreUtil

internal suspend fun onLoginOutBroadcast() {
    val application = PalmIDUtil.mApplication
    DataStoreUtil.input(application, "user_name", "")
    DataStoreUtil.input(application, "avatar_url", "")
    // 通知登录状态变化
    PalmIDUtil.loginStateFlow.emit(false)
    val xuanniaoId = PalmIDUtil.getXuanniaoId()
    if (!TextUtils.isEmpty(xuanniaoId))
        UserRepository.logout(xuanniaoId)
    PalmIDUtil.saveXuanniaoId("")
}
