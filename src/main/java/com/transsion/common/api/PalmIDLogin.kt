/*
 * Starts a PalmID login and suspends until the coroutine is cancelled, so it never returns
 * normally. It logs a "palmId_login_show" tracking event, then hands a listener to
 * PalmIDUtil.palmID. Each listener method records an outcome in the caller-owned loginStatus and
 * cancels PalmIDUtil.loginJob. If PalmIDUtil.palmID is null, no listener is registered and only
 * outside cancellation ends the wait.
 */
package com.transsion.common.api

import android.app.Application
import android.os.Bundle
import athena.AthenaConfig
import tracking.AthenaEventTracker
import com.transsion.baselib.utils.LogHelper
import com.transsion.baselib.utils.ToastUtil
import com.transsion.common.R
import com.transsion.common.utils.LogUtil
import com.transsion.palmsdk.PalmID
import com.transsion.palmsdk.data.PalmAuthResult
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

internal suspend fun loginWithPalmId(
    application: Application,
    source: String?,
    loginStatus: Ref.IntRef,
) {
    val bundle = Bundle()
    LogHelper.log("palmId_login_show" + "sendAthenaData:")
    // AthenaConfig.appId must be a numeric string here, since toInt throws on anything else.
    AthenaConfig.appId?.let {
        AthenaEventTracker.e("palmId_login_show", it.toInt(), bundle)
    }
    PalmIDUtil.palmID?.a(application, object : PalmID.b {

        override fun g(palmTokenInfo: PalmAuthResult?) {
            // This runs in a fresh IO scope that is not tied to loginJob, so saving the open id
            // goes on after that job is cancelled.
            CoroutineScope(Dispatchers.IO).launch {
                UserRepository.setPalmOpenId(palmTokenInfo?.openid)
            }
            LogUtil.info("data#login onSuccess:$palmTokenInfo")
            // The "login_click_success" event is sent only when a source was given, and that
            // source goes in as "type".
            source?.let { source ->
                val bundle = Bundle().apply {
                    putString("type", source)
                }
                LogHelper.log("login_click_success" + "sendAthenaData:")
                AthenaConfig.appId?.let {
                    AthenaEventTracker.e("login_click_success", it.toInt(), bundle)
                }
            }
            // A value of 0 marks success, unlike statusFailed and statusNetworkError in the other
            // branches.
            loginStatus.element = 0
            PalmIDUtil.loginJob?.cancel()
        }

        override fun f() {
            LogUtil.info("data#login onCancel")
            loginStatus.element = PalmIDUtil.statusFailed
            PalmIDUtil.loginJob?.cancel()
        }

        override fun a(errorCode: Int, errorMessage: String?) {
            LogUtil.info("data#login onFailure errorCode:$errorCode errorMessage:$errorMessage")
            // Only this branch shows a toast; the branch that sets statusFailed shows none.
            ToastUtil.showForceById(application.applicationContext, R.string.common_login_fail)
            loginStatus.element = PalmIDUtil.statusNetworkError
            PalmIDUtil.loginJob?.cancel()
        }
    })
    //挂起直到被取消
    awaitCancellation()
}
