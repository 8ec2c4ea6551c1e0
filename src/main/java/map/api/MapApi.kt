package map.api

import android.app.Application
import android.location.Location
import com.transsion.module.sport.view.MapCompleteListener
import com.transsion.module.sport.view.SportTrackerShareBitmapListener
import map.adapter.ProjectionAdapter
import map.adapter.UiSettingsAdapter

/** A map shown on screen, whatever SDK draws it (map.adapter has the Google one). */
interface MapInstance {
    fun setMyLocationEnabled()
    fun setLocationSource(source: MapLocationSource)
    fun createPolyline(): map.adapter.PolylineBuilder
    fun addPolyline(polyline: PolylineBase): PolylineHandle
    fun addMarker(markerOptions: MarkerBuilderBase): MapMarker?
    fun createMarker(): map.adapter.MarkerOptionsBuilder
    fun getUiSettings(): UiSettingsAdapter
    fun getProjection(): ProjectionAdapter
    fun setOnMapLoadedListener(listener: MapCompleteListener?)
    fun moveCameraToBounds(southwest: LatLng2, northeast: LatLng2, width: Int, height: Int, padding: Int)
    fun moveCamera(location: LatLng2)
    fun setCameraListener(cameraMoveCallback: CameraMoveCallback)
    fun setMapStyle(context: Application, isNightMode: Boolean)
    fun getLogoResource(): Int
    fun scrollBy(xPixel: Float, yPixel: Float)
    fun zoomIn()
    fun moveToMyLocation()
    fun setPadding(x: Float, y: Float)
    fun getCameraPosition(): CameraPositionWrapper
    fun clear()
    fun setOnMapClickListener(sportTrackerShareBitmapListener: SportTrackerShareBitmapListener)
}

/** Feeds the map's my-location dot. */
interface MapLocationSource {
    fun interface Listener {
        fun onLocationChanged(location: Location)
    }

    fun activate(listener: Listener)
    fun deactivate()
}

/** Options of a line before it is added to the map. */
abstract class PolylineBase {
    var dotted: Boolean = false

    abstract fun copy(): PolylineBase
}

/** A line on the map. */
interface PolylineHandle {
    fun setPoints(points: List<LatLng2>)
    fun remove()
}

/** Options of a marker before it is added to the map; [options] is the SDK's own object. */
open class MarkerBuilderBase(val options: Any)

/** A marker on the map. */
interface MapMarker {
    fun setLatLng(latLng: LatLng2?)
}

/** Told while the user moves the map camera. */
fun interface CameraMoveCallback {
    fun onCameraMove()
}

/** The camera's zoom level. */
data class CameraPositionWrapper(val zoom: Float)

/** The map view of one screen: its lifecycle and the map it shows once ready. */
interface MapController {
    fun getMapView(): com.google.android.gms.maps.MapView
    fun getWatermarkView(): android.view.View?
    fun getMapAsync(callback: (MapInstance) -> Unit)
    fun onResume()
    fun onPause()
    fun onStop()
    fun onDestroy()
    fun onStart()
    fun onCreate(bundle: android.os.Bundle?)
}
