package com.transsion.common.utils;

import kotlinx.coroutines.flow.i1_2;
import kotlinx.coroutines.flow.v_2;

/**
 * Holds one static flow built with the same arguments as BloodOxygenSpi's flows.
 */
public final class BloodOxygenFlows {
    public static final i1_2 flow = v_2.b(0, 0, 7);
}
