/*
 * Abstraction for fetching device info and device status as two separate suspend calls that return
 * no value.
 */
package com.transsion.common.device;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

public interface DeviceInfoProvider {
    Object fetchDeviceInfo(Continuation<? super Unit> continuation);

    Object fetchDeviceStatus(Continuation<? super Unit> continuation);
}
