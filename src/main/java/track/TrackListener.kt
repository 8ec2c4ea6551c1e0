package track

import android.location.Location

/** Receives the recorded track: each location (with the satellites used) and each new segment. */
interface TrackListener {
    fun addLocation(location: Location, satelliteCount: Int)

    fun startNewSegment()
}
