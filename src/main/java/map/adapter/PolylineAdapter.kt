/*
 * Handle for a polyline already on the map. New points replace the old ones after conversion, and
 * remove takes the line off the map.
 */
package map.adapter

import com.google.android.gms.maps.model.Polyline
import map.api.LatLng2
import map.api.PolylineHandle
import map.util.convert

class PolylineAdapter(private val polyline: Polyline) : PolylineHandle {

    override fun setPoints(points: List<LatLng2>) {
        polyline.setPoints(points.map(LatLng2::convert))
    }

    override fun remove() {
        polyline.remove()
    }

}
