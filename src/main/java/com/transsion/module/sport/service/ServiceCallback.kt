package com.transsion.module.sport.service

import android.location.Location

/** What the GPS recorder reports to the workout: signal level, GPS switch, fixes and lost fixes. */
interface ServiceCallback {
    fun onGpsSignalChange(rate: Int)

    fun onGpsEnableChange(rate: Int, enable: Boolean, isTimeout: Boolean)

    fun onLocationLost()

    fun onTrackerFileChanged(filePath: String?)

    fun onOriginLocationChange(location: Location)

    fun onFilteredLocationChange(location: Location, distanceAdd: Float, isMockable: Boolean, isFixGps: Boolean)
}
