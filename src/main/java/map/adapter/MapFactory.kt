/*
 * Supplies the Google Maps versions of the app's map parts: a MapView wrapped as a MapController,
 * a Play services availability check and a fused location provider. The map type it reports is 0.
 */
package map.adapter

import android.content.Context
import android.util.AttributeSet
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapView
import com.transsion.healthlife.googlemap.FusedLocationProvider
import com.transsion.module.sport.maps.lcoation.LocationProvider
import map.api.MapController
import map.provider.MapProvider
import settings.LocationSettings

class MapFactory : MapProvider {
    override fun createMapView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): MapController {
        // Without attributes it uses the one-argument MapView constructor. Otherwise it passes the
        // attributes and style on. Both paths use the application context, not the context passed
        // in.
        return if (attrs == null) {
            MapViewDelegate(MapView(context.applicationContext))
        } else {
            MapViewDelegate(
                MapView(
                    context.applicationContext,
                    attrs,
                    defStyleAttr
                )
            )
        }
    }

    override fun isPlayServicesAvailable(context: Context): Boolean {
        // Returns true only for SUCCESS. Any other result, such as missing or outdated services,
        // counts as unavailable.
        return GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    override fun createLocationProvider(
        context: Context,
        locationSettings: LocationSettings
    ): LocationProvider {
        return FusedLocationProvider(context, locationSettings)
    }

    override fun getMapType(): Int {
        return 0
    }
}
