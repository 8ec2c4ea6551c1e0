/*
 * Bridges the Maps SDK LocationSource to the app's MapLocationSource. On activate it wraps the SDK
 * listener so the app source can push fixes, and deactivate is passed straight through.
 */
package map.adapter

import com.google.android.gms.maps.LocationSource
import map.api.MapLocationSource

internal class LocationSourceAdapter(private val mLocationSource: MapLocationSource) :
    LocationSource {

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        mLocationSource.activate(LocationListenerAdapter(listener))
    }

    override fun deactivate() {
        mLocationSource.deactivate()
    }
}
