/*
 * Holds process-wide mutable static state: a Job, a DeviceInfoProvider, a retry delay that starts
 * at 1, and a scope on the default dispatcher.
 */
package com.transsion.common.device;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class DeviceStateHolder {
    public static Job job;
    public static DeviceInfoProvider provider;
    public static int retryDelay = 1;

    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
}
