/*
 * Declares one suspending call that syncs data for an Application and completes with Unit.
 */
package com.transsion.spi.common;

import android.app.Application;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface SyncServerDataSpi {
    Object syncData(Application application, Continuation<? super Unit> continuation);
}
