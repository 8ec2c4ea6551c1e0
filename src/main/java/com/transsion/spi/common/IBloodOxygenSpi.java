package com.transsion.spi.common;

import kotlin.Pair;

import kotlinx.coroutines.flow.c1_2;

public interface IBloodOxygenSpi {

    /**
     * Each emission carries both integer readings together as one Pair.
     */
    c1_2<Pair<Integer, Integer>> getBloodOxygenAndHeartRateDataFlow();

    c1_2<Boolean> getUpdateBloodOxygenAndHeartRateDataFlow();
}
