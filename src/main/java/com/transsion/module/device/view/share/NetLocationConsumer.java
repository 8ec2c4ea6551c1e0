/*
 * Hands a location fix to a suspended coroutine, labelled as coming from the network provider.
 * Each fix received through accept is logged and then used to resume the stored continuation.
 */
package com.transsion.module.device.view.share;

import android.location.Location;

import com.transsion.common.utils.LogUtil;

import kotlin.Result;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

import androidx.core.util.Consumer;

public final class NetLocationConsumer implements Consumer<Location> {

    public final CancellableContinuation<Location> continuation;

    public NetLocationConsumer(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void accept(Location it) {
        android.location.Location it2 = (android.location.Location) it;

        LogUtil.debug("Net_PROVIDER " + it2);

        // Resumes the waiting coroutine with this fix as its result.
        continuation.resumeWith(it2);
    }
}
