/*
 * Adapts the Play Services fused location client to the app's LocationProvider interface.
 * startLocationUpdate fills one shared LocationRequest from fixed intervals and the settings'
 * smallest displacement, then registers the single locationCallback. stopLocationUpdate
 * unregisters that same callback. Each batch the client delivers is reduced to its newest
 * location, which is passed to every listener in the shared copy-on-write set.
 */
package com.transsion.healthlife.googlemap

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.hasPermissions
import com.transsion.module.sport.maps.lcoation.LocationListener
import com.transsion.module.sport.maps.lcoation.LocationProvider
import java.util.concurrent.CopyOnWriteArraySet

import settings.LocationSettings

class FusedLocationProvider(
    val mContext: Context,
    val mLocationSettings: LocationSettings
) : LocationProvider {
     val client: FusedLocationProviderClient
     /**
      * Created once and changed in place on each start, so a later start overwrites the previous
      * interval and displacement values.
      */
     val locationRequest: LocationRequest
     /**
      * Copy-on-write lets the callback loop over listeners while others are added or removed, and
      * a listener added twice is kept once.
      */
     val listeners: CopyOnWriteArraySet<LocationListener>
     val locationCallback: LocationCallback

    init {
        client = LocationServices.getFusedLocationProviderClient(mContext)
        locationRequest = LocationRequest.create()
        listeners = CopyOnWriteArraySet<LocationListener>()
        locationCallback = object : LocationCallback() {
            override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                LogUtil.debug("onLocationAvailability")
            }

            override fun onLocationResult(locationResult: LocationResult) {
                // Only the last location of a batch is used. An empty batch gives null, and then
                // no listener is called.
                val location: Location? = if (locationResult.locations.size > 0) locationResult.locations.last() else null
                LogUtil.debug("location Change $location")
                if (location != null) {
                    for (listener in listeners) {
                        listener.onLocationUpdated(location)
                    }
                }
            }
        }
    }

    override fun addListener(listener: LocationListener?) {
        super.addListener(listener)
    }

    override fun startLocationUpdate(): Boolean {
        LogUtil.debug("location startLocationUpdate")
        if (!mContext.hasPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            return false
        }
        val settings: LocationSettings = mLocationSettings
        // Both intervals are 1000 ms, so updates are requested about once per second and not
        // delivered faster.
        locationRequest.setInterval(1000L)
        locationRequest.setFastestInterval(1000L)
        locationRequest.setSmallestDisplacement(settings.smallestDisplacement)
        locationRequest.setPriority(100)
        // Callbacks are posted to the looper of the thread that calls this method.
        client.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
            .addOnSuccessListener { LogUtil.debug("fused start success") }
            .addOnFailureListener { e -> LogUtil.debug("fused start failed: $e") }
        // True only means the request was issued. Whether it succeeded is known later and is only
        // logged.
        return true
    }

    override fun stopLocationUpdate() {
        // Removal is matched by callback identity, so it stops exactly the updates registered in
        // startLocationUpdate.
        client.removeLocationUpdates(locationCallback)
    }

    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * Returns the live set, not a copy, so callers' changes affect who is notified.
     */
    override fun listeners(): CopyOnWriteArraySet<LocationListener> {
        return listeners
    }
}
