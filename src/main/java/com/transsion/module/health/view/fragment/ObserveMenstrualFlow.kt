/*
 * Collects the menstrual card update flow and hands each flag to handleMenstrualUpdate;
 * collectLatest cancels an unfinished handler when a newer value arrives, and a null
 * deviceManagerSpi or flow returns at once.
 */
package com.transsion.module.health.view.fragment

import kotlinx.coroutines.flow.collectLatest

private suspend fun HealthFragment.observeMenstrualFlow() {
    deviceManagerSpi?.getUpdateCardMenstrualDataFlow()?.collectLatest {
        handleMenstrualUpdate(it)
    }
}
