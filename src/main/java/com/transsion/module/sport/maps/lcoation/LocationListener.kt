package com.transsion.module.sport.maps.lcoation

import android.location.Location

/** Receives each location fix a [LocationProvider] delivers. */
interface LocationListener {
    fun onLocationUpdated(location: Location?)
}
