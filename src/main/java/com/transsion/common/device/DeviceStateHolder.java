package com.transsion.common.device;

import kotlinx.coroutines.d0_2;
import kotlinx.coroutines.internal.d_2;
import kotlinx.coroutines.q0_2;
import kotlinx.coroutines.w1_2;

/**
 * Every field is static, so all callers in the process share one job, provider and scope.
 */
public final class DeviceStateHolder {
    public static w1_2 job;
    public static DeviceInfoProvider provider;
    public static int retryDelay = 1;

    public static final d_2 scope = d0_2.a(q0_2.a);
}
