package map.provider

import android.content.Context
import android.util.AttributeSet
import com.transsion.module.sport.maps.lcoation.LocationProvider
import map.api.MapController
import settings.LocationSettings

/** Makes the map views and location providers of one map SDK (map.adapter.MapFactory: Google). */
interface MapProvider {
    fun createMapView(context: Context, attrs: AttributeSet?, defStyleAttr: Int): MapController
    fun isPlayServicesAvailable(context: Context): Boolean
    fun createLocationProvider(context: Context, locationSettings: LocationSettings): LocationProvider
    fun getMapType(): Int
}
