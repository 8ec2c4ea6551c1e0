package com.transsion.module.sport.service

import android.location.Location

/**
 * Told by [LocalServiceBinder] what the workout does: its state (-1 reset, 1 stopped, 2 paused,
 * 3 recording, 4 stop requested), each timer tick, new data (distance, calories), the live pace,
 * the GPS signal level and whether location is available, and each accepted fix.
 */
interface SportStateListener {
    fun onStateChanged(binder: LocalServiceBinder, state: Int) {}

    fun onTimerTick(binder: LocalServiceBinder, second: Int) {}

    fun onDataUpdated() {}

    fun onPaceChanged(pace: Int) {}

    fun onGpsSignal(rate: Int) {}

    fun onLocationAvailableChange(isGpsEnable: Boolean) {}

    fun onLocationChanged(location: Location) {}
}
