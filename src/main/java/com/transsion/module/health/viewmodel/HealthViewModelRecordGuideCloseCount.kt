/*
 * Saves how many times the three-circle guide was closed, under a fixed data-store key.
 */
package com.transsion.module.health.viewmodel

import android.app.Application

import com.transsion.baselib.utils.DataStoreUtil

private suspend fun HealthViewModel.recordGuideCloseCount(count: Int) {
    DataStoreUtil.input(getApplication<Application>(), "close_three_circle_guide_count", count)
}
