package com.transsion.module.device.view.share;

import android.location.Location;

import com.transsion.common.utils.LogUtil;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import listener.ValueListener;

/**
 * Each continuation takes one result, so this listener must deliver at most one value; a second
 * resume throws, and a value arriving after cancellation is dropped.
 */
public final class NetLocationConsumer<T> implements ValueListener {

    public final CancellableContinuation<Location> continuation;

    public NetLocationConsumer(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void accept(Object it) {
        // The value must be a Location (null passes the cast); anything else throws
        // ClassCastException.
        android.location.Location it2 = (android.location.Location) it;

        LogUtil.debug("Net_PROVIDER " + it2);

        continuation.resumeWith(Result.constructor_impl(it2));
    }
}
