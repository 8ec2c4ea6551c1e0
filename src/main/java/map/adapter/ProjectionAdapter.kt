/*
 * Converts between screen pixels and LatLng2 through the map's current projection, so the results
 * follow the camera's latest position.
 */
package map.adapter

import android.graphics.Point
import com.google.android.gms.maps.GoogleMap
import map.api.LatLng2
import map.util.convert

class ProjectionAdapter(private val mGoogleMap: GoogleMap) {
    fun fromScreenLocation(screenPosition: Point): LatLng2 {
        val location = mGoogleMap.projection.fromScreenLocation(screenPosition)
        return LatLng2(location.latitude, location.longitude)
    }

    fun toScreenLocation(location: LatLng2): Point {
        return mGoogleMap.projection.toScreenLocation(location.convert())
    }
}
