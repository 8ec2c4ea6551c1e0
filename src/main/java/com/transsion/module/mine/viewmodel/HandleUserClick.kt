/*
 * Handles a tap on the user area. A logged-in user is sent to the account center. Otherwise a
 * login click is tracked and a consent dialog is shown, and accepting it runs the login. The
 * caller must be in a coroutine, and view.context must be an AppCompatActivity.
 */
package com.transsion.module.mine.viewmodel

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import tracking.AthenaEventTracker as b_2
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.utils.LogUtil
import com.transsion.module.mine.utils.GdprHelper
import tracking.trackId
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun MineViewModel.handleUserClick(view: View) {
    when {
        PalmIDUtil.isPalmLoggedIn() -> {
            LogUtil.info("palm#openPalmCenter")
            PalmIDUtil.openPalmCenter(view.context as Activity)
        }

        else -> {
            LogUtil.info("palm#start to login")
            val bundle = Bundle().apply { putString("type", "my") }
            LogHelper.log("login_click" + "sendAthenaData:")
            // The tracking event is skipped when trackId is null.
            trackId?.toInt()?.let { b_2.e("login_click", it, bundle) }
            // The dialog is shown on the main thread because it uses the activity's fragment
            // manager.
            withContext(Dispatchers.Main) {
                val activity = (view.context as AppCompatActivity)
                GdprHelper.showGdpr(
                    context = activity,
                    fragmentManager = (view.context as AppCompatActivity).supportFragmentManager,
                    {
                        // The accept callback launches on IO in viewModelScope, so the login stays
                        // off the main thread and is cancelled with the view model.
                        this@handleUserClick.viewModelScope.launch(Dispatchers.IO) {
                            // The login parameter is "my1" when no system login is active and
                            // "my2" when one is.
                            PalmIDUtil.login(
                                loginParam = if (!PalmIDUtil.isSystemLogin()) {
                                    "my1"
                                } else {
                                    "my2"
                                },
                                application = (view.context as Activity).application
                            ).apply {
                                LogUtil.info("palm#onUserClick status:$this")
                                // Only status 0 refreshes the user info. Any other status is just
                                // logged.
                                if (this == 0) {
                                    showUserInfo()
                                }
                            }
                        }
                    },
                    {
                        // Declining only logs and leaves the user logged out.
                        LogUtil.info("palm#onUserClick disagreeMethod")
                    },
                    true
                )
            }
        }
    }
}
