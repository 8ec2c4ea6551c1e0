package com.transsion.module.sport.maps.lcoation

/** Told when the system GPS is switched on or off and whether it is locating. */
interface GpsStatusListener {
    fun onGpsStatusChanged(enableGps: Boolean, isGpsLocating: Boolean) {}

    fun onGpsEnabledChanged(isGpsEnable: Boolean, bySystemManager: Boolean) {}
}
