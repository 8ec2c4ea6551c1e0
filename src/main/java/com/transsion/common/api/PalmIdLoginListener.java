package com.transsion.common.api;

import com.transsion.common.utils.LogUtil;
import com.transsion.palmsdk.PalmID;

import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.f_2;
import kotlinx.coroutines.q0_2;

public final class PalmIdLoginListener implements PalmID.LoginStatusListener {

    @Override
    public final void onLoginStatus(boolean isLogin) {
        LogUtil.INSTANCE.debug("PalmIDUtil, isLogin: " + isLogin);
        // The login flag is handed to a coroutine instead of being handled on the SDK callback.
        f_2.b(d0_2.a(q0_2.b), null, null, new PalmIDUtil$addLoggedListener$1$1(isLogin, null), 3);
    }
}
