/*
 * Hands out two process-wide shared flows, one of integer pairs and one of boolean signals; the
 * getters return static fields, so every instance shares the same two flows. With no replay and no
 * buffer, an emit suspends until each current collector has taken the value, and a value emitted
 * while nobody collects is dropped.
 */
package com.transsion.common.spi;

import com.transsion.spi.common.IBloodOxygenSpi;

import kotlin.Pair;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class BloodOxygenSpi implements IBloodOxygenSpi {

    public static final MutableSharedFlow<Pair<Integer, Integer>>
            bloodOxygenAndHeartRateFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    public static final MutableSharedFlow<Boolean>
            updateBloodOxygenAndHeartRateFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    @Override
    public MutableSharedFlow<Pair<Integer, Integer>> getBloodOxygenAndHeartRateDataFlow() {
        return bloodOxygenAndHeartRateFlow;
    }

    @Override
    public MutableSharedFlow<Boolean> getUpdateBloodOxygenAndHeartRateDataFlow() {
        return updateBloodOxygenAndHeartRateFlow;
    }
}
