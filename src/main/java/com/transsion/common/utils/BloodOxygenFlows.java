/*
 * One process-wide shared flow of untyped values without replay or buffer, so values emitted while
 * nobody collects are lost.
 */
package com.transsion.common.utils;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BloodOxygenFlows {
    public static final MutableSharedFlow<Object> flow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
}
