/*
 * Puts a GoogleMap behind the app's MapInstance interface, so callers pass LatLng2 points and app
 * builders instead of Maps SDK types. createPolyline and createMarker hand out builders that
 * collect options. addPolyline and addMarker cast those builders back to the Google types, add
 * them to the map and wrap the result in a handle. Every camera call converts points with convert
 * and jumps with moveCamera, without animation. Listener setters wrap the app callbacks in SDK
 * callbacks.
 */
package map.adapter

import android.annotation.SuppressLint
import android.app.Application
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.transsion.healthlife.googlemap.R
import com.transsion.module.sport.view.MapCompleteListener
import com.transsion.module.sport.view.SportTrackerShareBitmapListener
import map.api.CameraMoveCallback
import map.api.CameraPositionWrapper
import map.api.LatLng2
import map.api.MapInstance
import map.api.MapLocationSource
import map.api.MarkerBuilderBase
import map.api.PolylineBase
import map.util.convert

class GoogleMapAdapter(private val mGoogleMap: GoogleMap) : MapInstance {

    /**
     * The Maps SDK throws a SecurityException if location permission has not been granted, so
     * callers must hold it before calling setMyLocationEnabled.
     */
    @SuppressLint("MissingPermission")
    override fun setMyLocationEnabled() {
        mGoogleMap.isMyLocationEnabled = true
    }

    override fun setLocationSource(source: MapLocationSource) {
        // Each call wraps the source in a new adapter. The map then drives it through activate and
        // deactivate.
        mGoogleMap.setLocationSource(LocationSourceAdapter(source))
    }

    override fun createPolyline(): PolylineBuilder {
        return PolylineBuilder(PolylineOptions())
    }

    /**
     * Accepts only a PolylineBuilder from createPolyline. Any other PolylineBase fails the cast
     * with a ClassCastException.
     */
    override fun addPolyline(polyline: PolylineBase): PolylineAdapter {
        return PolylineAdapter(
            mGoogleMap.addPolyline((polyline as PolylineBuilder).mOptions)
        )
    }

    /**
     * The options must be a MarkerOptions, as createMarker builds them. The SDK may return no
     * marker, and then this returns null.
     */
    override fun addMarker(markerOptions: MarkerBuilderBase): LatLngDelegate? {
        val theGoogleMarker = mGoogleMap.addMarker(markerOptions.options as MarkerOptions)
        return theGoogleMarker?.let { marker -> LatLngDelegate(marker) }
    }

    override fun createMarker(): MarkerOptionsBuilder {
        return MarkerOptionsBuilder(MarkerOptions())
    }

    override fun getUiSettings(): UiSettingsAdapter {
        return UiSettingsAdapter(mGoogleMap.uiSettings)
    }

    /**
     * The adapter reads the map's projection at each call, so it stays correct after the camera
     * moves.
     */
    override fun getProjection(): ProjectionAdapter {
        return ProjectionAdapter(mGoogleMap)
    }

    override fun setOnMapLoadedListener(listener: MapCompleteListener?) {
        // A non-null listener is wrapped in an SDK callback. A null listener clears any callback
        // set before.
        listener?.let { loadedListener ->
            mGoogleMap.setOnMapLoadedCallback { loadedListener.onMapLoaded() }
        } ?: mGoogleMap.setOnMapLoadedCallback(null)
    }


    override fun moveCameraToBounds(
        southwest: LatLng2,
        northeast: LatLng2,
        width: Int,
        height: Int,
        padding: Int
    ) {
        // The width and height form the viewport that the bounds must fit, less padding on every
        // side. This lets the camera be placed before the view is laid out.
        mGoogleMap.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds(southwest.convert(), northeast.convert()),
                width, height, padding
            )
        )
    }

    override fun moveCamera(location: LatLng2) {
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(location.convert()))
    }

    override fun setCameraListener(cameraMoveCallback: CameraMoveCallback) {
        // Setting a listener replaces the previous one, because the map keeps only one move
        // listener.
        mGoogleMap.setOnCameraMoveListener {
            cameraMoveCallback.onCameraMove()
        }
    }

    override fun setMapStyle(context: Application, isNightMode: Boolean) {
        // Picks the night or day raw style resource from the flag.
        mGoogleMap.setMapStyle(
            MapStyleOptions.loadRawResourceStyle(
                context, if (isNightMode) R.raw.map_night else R.raw.map_day
            )
        )
    }

    override fun getLogoResource(): Int {
        return R.mipmap.sport_logo_google
    }

    override fun scrollBy(xPixel: Float, yPixel: Float) {
        // The offsets are screen pixels, applied to the camera at once.
        mGoogleMap.moveCamera(CameraUpdateFactory.scrollBy(xPixel, yPixel))
    }

    override fun zoomIn() {
        mGoogleMap.moveCamera(CameraUpdateFactory.zoomIn())
    }

    /** Centres the camera on the map's my-location dot, when it has one. */
    @Suppress("DEPRECATION")
    override fun moveToMyLocation() {
        val location = mGoogleMap.myLocation ?: return
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng2(location.latitude, location.longitude).convert()))
    }

    /** Keeps x pixels free left and right, y pixels top and bottom. */
    override fun setPadding(x: Float, y: Float) {
        // The SDK takes whole pixels, so fractions are dropped, for example 12.7f becomes 12.
        mGoogleMap.setPadding(x.toInt(), y.toInt(), x.toInt(), y.toInt())
    }

    override fun getCameraPosition(): CameraPositionWrapper {
        val cameraPosition = mGoogleMap.cameraPosition
        // Only the zoom level is carried into the wrapper. Target, tilt and bearing are not.
        return CameraPositionWrapper(cameraPosition.zoom)
    }

    override fun clear() {
        // Removes all markers, polylines and other overlays from the map.
        mGoogleMap.clear()
    }

    // Takes a snapshot of the map and hands the bitmap to the listener.
    override fun setOnMapClickListener(sportTrackerShareBitmapListener: SportTrackerShareBitmapListener) {
        mGoogleMap.snapshot { bitmap -> sportTrackerShareBitmapListener.onSnapshotReady(bitmap) }
    }
}
