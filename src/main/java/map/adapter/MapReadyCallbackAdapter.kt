/*
 * When the SDK reports the map ready, this wraps the GoogleMap in a GoogleMapAdapter and hands it
 * to the callback.
 */
package map.adapter

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import map.api.MapInstance

internal class MapReadyCallbackAdapter (private val callback: (MapInstance) -> Unit): OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        callback.invoke(GoogleMapAdapter(googleMap))
    }
}
