package com.transsion.common.spi;

import com.transsion.spi.common.IBloodOxygenSpi;

import kotlin.Pair;

import kotlinx.coroutines.flow.c1_2;
import kotlinx.coroutines.flow.i1_2;
import kotlinx.coroutines.flow.v_2;

/**
 * Both getters return static flows, so every instance of this class exposes the same two streams.
 */
public final class BloodOxygenSpi implements IBloodOxygenSpi {

    public static final i1_2<Pair<Integer, Integer>>
            bloodOxygenAndHeartRateFlow = v_2.b(0, 0, 7);
    public static final i1_2<Boolean>
            updateBloodOxygenAndHeartRateFlow = v_2.b(0, 0, 7);

    @Override
    public c1_2<Pair<Integer, Integer>> getBloodOxygenAndHeartRateDataFlow() {
        return bloodOxygenAndHeartRateFlow;
    }

    @Override
    public c1_2<Boolean> getUpdateBloodOxygenAndHeartRateDataFlow() {
        return updateBloodOxygenAndHeartRateFlow;
    }
}
