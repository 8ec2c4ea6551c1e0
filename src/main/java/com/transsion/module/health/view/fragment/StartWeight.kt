/*
 * Tracks a weight card tap, then opens the weight page. The event carries type "weight" and is
 * sent through b_2.e only when AthenaConfig.appId is non-null.
 */
package com.transsion.module.health.view.fragment

import android.os.Bundle

import tracking.AthenaEventTracker as b_2

import athena.AthenaConfig

import com.transsion.baselib.utils.LogHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HealthFragment.startWeight() {
    val bundle = Bundle()
    bundle.putString("type", "weight")
    val eventId = "cards_on_the_front_page_cl"
    LogHelper.d(eventId + "sendAthenaData:")
    val trackId = AthenaConfig.appId
    if (trackId != null) {
        b_2.e(eventId, trackId.toInt(), bundle)
    }
    // The page launch needs the fragment's context, so it runs on the main dispatcher after
    // tracking.
    withContext(Dispatchers.Main) { sendWeightEvent() }
}
