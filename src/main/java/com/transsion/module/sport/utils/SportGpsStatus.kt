/*
 * Turns GNSS satellite updates and GPS on/off events into a callback of (level, activeCount).
 * Turning GPS on starts a 60-second search timer. Before any fix count is known, the callback
 * first gets -2 and then gets -1 if the timer expires. Any satellite update cancels the timer and
 * reports a level from 0 to 2, or -1 when no satellites are used in the fix. lastActiveCount uses
 * -1 to mean no satellite status has arrived since GPS was last disabled.
 */
package com.transsion.module.sport.utils

import android.location.GnssStatus
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.maps.lcoation.GpsStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SportGpsStatus(private val callback: (Int?, Int?) -> Unit) : GnssStatus.Callback(),
    GpsStatusListener {
    private var searchJob: Job? = null
    var lastActiveCount = -1
    override fun onGpsEnabledChanged(isGpsEnable: Boolean, bySystemManager: Boolean) {
        if (isGpsEnable) {
            startSearchTimeOut()
        } else {
            lastActiveCount = -1
            stopSearchTimeOut()
        }
    }

    fun startSearchTimeOut() {
        // Returns early while a timer is running, so repeated enable events do not start parallel
        // timeouts.
        if (searchJob?.isActive == true) {
            return
        }
        LogUtil.debug("startSearchTimeOut...")
        // The -2 searching signal is sent only when no satellite status has been seen since the
        // last disable.
        if (lastActiveCount < 0) {
            callback(-2, lastActiveCount)
        }
        // Runs on Main, so the timeout callback fires on the main thread.
        searchJob = CoroutineScope(Dispatchers.Main).launch {
            delay(60000)
            LogUtil.debug("timeout searching... $lastActiveCount")
            if (lastActiveCount < 0) {
                callback(-1, lastActiveCount)
            }
        }
    }

    fun stopSearchTimeOut() {
        LogUtil.debug("stopSearchTimeOut...")
        searchJob?.cancel()
    }

    override fun onSatelliteStatusChanged(status: GnssStatus) {
        super.onSatelliteStatusChanged(status)
        // Cancels the timeout on every status update, even when the update has zero used
        // satellites.
        stopSearchTimeOut()
        var activeCount = 0
        for (i in 0 until status.satelliteCount) {
            if (status.usedInFix(i)) activeCount++
        }
        LogUtil.debug("onSatelliteStatusChanged total= ${status.satelliteCount},active= $activeCount")
        // Maps the used-in-fix count to a level, for example 0 gives -1, 2 gives 0, 5 gives 1 and
        // 8 gives 2.
        val level = when (activeCount) {
            0 -> -1
            in 1..2 -> 0
            in 3..7 -> 1
            else -> 2
        }

        callback(level, activeCount)
        // Updated after the callback. A non-negative count here stops later timer starts from
        // sending -2 or -1.
        lastActiveCount = activeCount
    }

    override fun onStarted() {
        LogUtil.debug("onSatelliteStatusChanged start")
    }

    override fun onStopped() {
        LogUtil.debug("onSatelliteStatusChanged stop")
    }
}
