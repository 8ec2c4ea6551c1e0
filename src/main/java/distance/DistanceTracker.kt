package distance

import android.location.Location

/**
 * Measures the distance walked between GPS fixes. Each accepted fix is reported to the
 * [Callback] with the metres added since the previous fix; the first fix after a start or a
 * [clear] opens a new part of the track and adds nothing.
 */
class DistanceTracker {

    interface Callback {
        fun onLocationResult(location: Location, dist: Float, newPart: Boolean)
    }

    var callback: Callback? = null
    private var lastLocation: Location? = null
    private var running = false

    fun start(callback: Callback) {
        this.callback = callback
        lastLocation = null
        running = true
    }

    fun addLocation(location: Location) {
        val last = lastLocation
        val newPart = last == null || !running
        running = true
        val dist = if (newPart) 0f else last!!.distanceTo(location)
        lastLocation = location
        callback?.onLocationResult(location, dist, newPart)
    }

    /** Stops measuring; the next fix opens a new part. */
    fun stop() {
        running = false
    }

    /** Forgets the last fix. */
    fun clear() {
        lastLocation = null
    }
}
