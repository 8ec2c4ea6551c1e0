/*
 * Publishes a login-state change and resets stored user data in one coroutine launched on the
 * receiver scope.
 */
package com.transsion.common.api

import android.os.Bundle
import android.text.TextUtils
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.handleLoggedState(isLoggedIn: Boolean) {
    launch {
        PalmIDUtil.loginEventFlow.emit(isLoggedIn)

        val context = PalmIDUtil.mApplication
        // The cached name and avatar are blanked on every change, login or logout, before the
        // state flow is updated.
        DataStoreUtil.input(context, "user_name", "")
        DataStoreUtil.input(context, "avatar_url", "")
        PalmIDUtil.loginStateFlow.emit(isLoggedIn)

        if (isLoggedIn) {
            val bundle = Bundle().apply {
            }
            LogHelper.log("palmId_login_success" + "sendAthenaData:" )
            FAReport.e("palmId_login_success", bundle)
        }

        //注销悬鸟的id，并清空保存的id
        val id = PalmIDUtil.getXuanniaoId()
        // Logout is sent only when a saved id exists. The stored id is blanked either way.
        if(!TextUtils.isEmpty(id)){
            UserRepository.logout(id!!)
        }
        PalmIDUtil.saveXuanniaoId("")
    }
}
