package com.transsion.common.device;

import kotlin.coroutines.Continuation;

import lh.d_2;

/**
 * Both methods are suspend functions whose result arrives through the Continuation.
 */
public interface DeviceInfoProvider {
    Object fetchDeviceInfo(Continuation<? super d_2> continuation);

    Object fetchDeviceStatus(Continuation<? super d_2> continuation);
}
