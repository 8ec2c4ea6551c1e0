package com.transsion.common.api;

import com.transsion.common.utils.LogUtil;
import com.transsion.palmsdk.PalmID;

import java.io.Serializable;

import kotlinx.coroutines.c0_2;
import kotlinx.coroutines.f_2;
import kotlinx.coroutines.q0_2;

/**
 * Failure is only logged; no coroutine is launched, so nothing after logout runs on that path.
 */
public final class PalmIdLogoutListener implements PalmID.ResultCallback<Boolean> {

    public final c0_2 callbackContinuation;

    public PalmIdLogoutListener(c0_2 scope) {
        this.callbackContinuation = scope;
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        LogUtil.INSTANCE.info("logout onFailure errorCode:" + errorCode + " errorMessage:" + errorMessage);
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        Boolean bool = (Boolean) serializable;
        LogUtil.INSTANCE.info("logout onSuccess:" + bool);
        // The success flag is logged only; the follow-up runs whether it is true or false.
        f_2.b(this.callbackContinuation, q0_2.b, null, new PalmIDUtil$logout$1$onSuccess$1(null), 2);
    }
}
