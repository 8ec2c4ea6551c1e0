/*
 * Exposes two shared flows: integer pairs for blood oxygen and heart rate, and boolean update
 * signals.
 */
package com.transsion.spi.common;

import kotlin.Pair;

import kotlinx.coroutines.flow.MutableSharedFlow;

public interface IBloodOxygenSpi {

    MutableSharedFlow<Pair<Integer, Integer>> getBloodOxygenAndHeartRateDataFlow();

    MutableSharedFlow<Boolean> getUpdateBloodOxygenAndHeartRateDataFlow();
}
