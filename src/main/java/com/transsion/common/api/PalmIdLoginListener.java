/*
 * Receives PalmID login-status changes, logs them and passes the flag to handleLoggedState.
 */
package com.transsion.common.api;

import com.transsion.common.utils.LogUtil;
import com.transsion.palmsdk.PalmID;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class PalmIdLoginListener implements PalmID.LoginStatusListener {

    @Override
    public final void onLoginStatus(boolean isLogin) {
        LogUtil.INSTANCE.debug("PalmIDUtil, isLogin: " + isLogin);
        // A new IO scope is made on every callback, so nothing here can cancel work started by an
        // earlier callback.
        LoggedListenerHandlerKt.handleLoggedState(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), isLogin);
    }
}
