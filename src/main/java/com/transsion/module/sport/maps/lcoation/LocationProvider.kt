package com.transsion.module.sport.maps.lcoation

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A source of location fixes (the system GPS or the fused provider). Listeners are kept in
 * [listeners]; [start]/[stop] begin and end the updates.
 */
interface LocationProvider {

    fun listeners(): CopyOnWriteArraySet<LocationListener>

    fun startLocationUpdate(): Boolean

    fun stopLocationUpdate()

    fun isAvailable(): Boolean

    fun addListener(listener: LocationListener?) {
        listener?.let { listeners().add(it) }
    }

    fun removeListener(listener: LocationListener?) {
        listener?.let { listeners().remove(it) }
    }

    fun addLocationListener(listener: LocationListener?) = addListener(listener)

    fun removeLocationListener(listener: LocationListener?) = removeListener(listener)

    fun start(): Boolean = startLocationUpdate()

    fun stop() = stopLocationUpdate()

    /** Stops the updates and forgets every listener. */
    fun destroy() {
        stopLocationUpdate()
        listeners().clear()
    }

    fun isGpsEnabled(): Boolean = true

    fun isGpsLocating(): Boolean = false

    fun setGpsStatusListener(listener: GpsStatusListener?) {}

    /** Whether fixes must be converted before they are drawn on the map. */
    fun needConvert(): Boolean = false
}
