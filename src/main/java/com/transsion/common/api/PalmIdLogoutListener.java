/*
 * Handles the PalmID logout result. A failure is only logged, while a success logs the Boolean and
 * runs onLogoutSuccess in a coroutine launched on the IO dispatcher within the scope given to the
 * constructor.
 */
package com.transsion.common.api;

import com.transsion.common.utils.LogUtil;
import com.transsion.palmsdk.PalmID;

import java.io.Serializable;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class PalmIdLogoutListener implements PalmID.ResultCallback<Boolean> {

    /**
     * Scope that owns the onLogoutSuccess coroutine; if it is already cancelled when onSuccess
     * arrives, that coroutine never runs.
     */
    public final CoroutineScope callbackContinuation;

    public PalmIdLogoutListener(CoroutineScope scope) {
        this.callbackContinuation = scope;
    }

    @Override
    public final void onFailure(int errorCode, String errorMessage) {
        LogUtil.INSTANCE.info("logout onFailure errorCode:" + errorCode + " errorMessage:" + errorMessage);
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        // The cast expects the SDK to deliver a Boolean or null, and any other type throws
        // ClassCastException here.
        Boolean bool = (Boolean) serializable;
        LogUtil.INSTANCE.info("logout onSuccess:" + bool);
        BuildersKt.launch(this.callbackContinuation, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> PalmIDLogoutKt.onLogoutSuccess(continuation));
    }
}
