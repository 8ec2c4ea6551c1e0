/*
 * Drives a map instance for sport tracking. It binds a location provider to the map as its
 * location source, moves the camera with the user, and draws markers and track polylines. initMap
 * must run before initLocation and every other map call, because mGoogleMap is lateinit.
 * initLocation creates the provider that LocationCallback starts in activate and stops in
 * deactivate. Each fix passes through LocationCallback, which recenters the camera unless
 * locationLocked is set, records lastLocation, runs a pending one-shot action, emits the fix to
 * locationFlow and forwards it to the map's listener. Polylines are cached by key, so repeated
 * track updates reuse the same lines until clearMap.
 */
package com.transsion.module.sport.maps.controller

import android.app.Application
import android.graphics.Bitmap
import android.location.Location
import android.os.Handler
import app.util.convertLocation
import app.util.createLocationProvider
import utils.dpToPxSystem
import app.util.wgs84ToGcj02
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.isNightMode
import com.transsion.module.sport.maps.lcoation.LocationListener
import com.transsion.module.sport.maps.lcoation.LocationProvider as SportLocationProvider
import com.transsion.module.sport.maps.util.calculateAngle
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.flow.MutableSharedFlow
import app.maps.camera.ZoomLevelListener
import options.LocationOptions
import map.api.MapLocationSource.Listener as LocationListenerAdapter
import map.api.LatLng2 as LatLng
import map.api.MapLocationSource as LocationSource
import map.api.MapInstance
import map.api.PolylineHandle as Polyline

class GoogleMapController : MapController {

    val locationIntervalMs = 5_000L
    lateinit var mGoogleMap: MapInstance
    /**
     * Cache of drawn polylines keyed by name, such as tracker-0 or tracker-split-1.
     */
    private val polylines = LinkedHashMap<String, Polyline>()
    val mHandler by lazy { Handler() }
    /**
     * Posting this releases the camera lock, so later fixes recenter the map again.
     */
    val unlockRunnable = Runnable { locationLocked = false }

    private lateinit var mLocationSourceProvider: SportLocationProvider
    /**
     * There is no replay and one extra buffer slot, so tryEmit never suspends. A fix is dropped if
     * a slow collector leaves that slot full.
     */
    val locationFlow = MutableSharedFlow<Location>(replay = 0, extraBufferCapacity = 1)
    private val locationListener = LocationCallback()
    /**
     * While true, fixes and non-user moveToPosition calls leave the camera where it is.
     */
    var locationLocked: Boolean = false

    private var lastLocation: Location? = null
    /**
     * A one-shot action that runs on the next non-null fix and is then cleared.
     */
    var pendingAction: Runnable? = null

    inner class LocationCallback : LocationSource, LocationListener {

        private var listener: LocationSource.Listener? = null

        override fun activate(listener: LocationListenerAdapter) {
            this.listener = listener
            mLocationSourceProvider.addLocationListener(this)
            mLocationSourceProvider.start()
        }

        override fun deactivate() {
            mLocationSourceProvider.removeLocationListener(this)
            mLocationSourceProvider.stop()
        }

        override fun onLocationUpdated(location: Location?) {
            if (location == null) {
                return
            }
            if(!locationLocked){
                mGoogleMap.moveToMyLocation()
            }
            lastLocation = location
            // This runs after lastLocation is updated, so the action can already read the new fix.
            pendingAction?.let {
                it.run()
                pendingAction = null
            }
            LogUtil.debug("onLocationUpdated $location")
            locationFlow.tryEmit(location)
            // The flow receives the raw fix. The map listener gets a converted copy when the
            // provider reports needConvert.
            listener?.onLocationChanged(if(mLocationSourceProvider.needConvert()) location.convertLocation(true) else location)
        }
    }

    fun initMap(map: MapInstance, context: Application) {
        this.mGoogleMap = map
        map.setMapStyle(context, context.isNightMode())
        mGoogleMap.getUiSettings().hideZoomControls()
        mGoogleMap.getUiSettings().hideMyLocationButton()
    }

    fun initLocation(context: Application) {
        mLocationSourceProvider = context.createLocationProvider(1, LocationOptions(0F, true))
        mGoogleMap.setLocationSource(locationListener)
        mGoogleMap.setCameraListener(ZoomLevelListener(this))
    }

    fun moveCameraToBounds(
        startLat: Double,
        startLng: Double,
        endLat: Double,
        endLng: Double,
        viewWidth: Int,
        viewHeight: Int,
        padding: Int
    ) {
        try {
            // The two points are ordered by latitude only, with the lower latitude first. For
            // example, start (30, 120) and end (20, 110) are passed as (20, 110) and then (30,
            // 120). Failures are logged, not rethrown.
            mGoogleMap.moveCameraToBounds(
                if (startLat < endLat) LatLng(startLat, startLng) else LatLng(
                    endLat, endLng
                ),
                if (startLat < endLat) LatLng(endLat, endLng) else LatLng(
                    startLat, startLng
                ),
                viewWidth,
                viewHeight,
                padding,
            )
        } catch (e: Throwable) {
            LogUtil.error("moveCameraWithBounds error $e")
        }
    }

    /**
     * isUser lets an explicit request move the camera even while locationLocked is set. The fix is
     * converted with wgs84ToGcj02 before the camera moves.
     */
    fun moveToPosition(location: Location?, isUser: Boolean = false) {
        if (location == null) return
        if (locationLocked && !isUser) {
            return
        }
        try {
            val convert = wgs84ToGcj02(location.latitude, location.longitude)
            mGoogleMap.moveCamera(LatLng(convert[0], convert[1]))
        } catch (e: Throwable) {
            LogUtil.debug("moveToPosition called fail $e")
        }
    }

    /** Centers on the last fix the location source gave, if any. */
    fun moveToLastLocation() {
        moveToPosition(lastLocation)
    }

    /** Centers on the map's own my-location dot. */
    fun selfLocationView() {
        mGoogleMap.moveToMyLocation()
    }

    override fun addMarker(
        lat: Double,
        lon: Double,
        bitmap: Bitmap?
    ) {
        val markerOptions = mGoogleMap.createMarker()
        markerOptions.setPosition(LatLng(lat, lon))
        bitmap?.let { markerOptions.setIcon(it) }
        mGoogleMap.addMarker(markerOptions)
    }

    fun clearMap() {
        // Dropping cached handles makes the next updatePolyLines create new lines instead of
        // reusing ones from before the clear.
        polylines.clear()
        mGoogleMap.clear()
    }

    fun setPadding(x: Float, y: Float) {
        mGoogleMap.setPadding(x, y)
    }

    fun updatePolyLines(
        pointList: List<List<LatLng>>,
        lineStyle: MapController.PolylineStyle
    ) {
        try {
            // Each segment i is drawn as tracker-i. Three segments, for example, give tracker-0 to
            // tracker-2 plus the connectors tracker-split-1 and tracker-split-2.
            for (i in pointList.indices) {
                val lineGroup = pointList[i]
                getOrCreatePolyline("tracker-${i}", lineStyle).setPoints(lineGroup)
                if (i == 0) continue
                val preLast = pointList[i - 1].lastOrNull()
                if (preLast == null || lineGroup.isEmpty()) continue
                // The dotted connector runs from this segment's first point to the previous
                // segment's last point. It is skipped for index 0 or when either segment is empty.
                getOrCreatePolyline("tracker-split-${i}", lineStyle).setPoints(
                    listOf(lineGroup.first(), preLast)
                )
            }
        } catch (e: Throwable) {
            LogUtil.error("updatePoyLines error $e")
        }
    }

    /**
     * Color and width are set only when a line is first created, so a new lineStyle has no effect
     * on an existing key. Keys containing split are drawn dotted.
     */
    fun getOrCreatePolyline(key: String, lineStyle: MapController.PolylineStyle): Polyline {
        var polyline = polylines[key]
        if (polyline == null) {
            val builder = mGoogleMap.createPolyline()
            with(builder.mOptions) {
                color(lineStyle.first)
                width(lineStyle.second)
            }
            if (key.contains("split")) {
                builder.setDotted()
            }
            polyline = mGoogleMap.addPolyline(builder)
            polylines[key] = polyline
        }
        return polyline
    }


    /**
     * 获取起点（或终点）在屏幕上沿两点方向偏移3dp后对应的地点
     *
     */
    override fun offsetPosition(start: Any?,end: Any?, isStart: Boolean): LatLng? {
        // Returns null unless both arguments are LatLng.
        if(start !is LatLng || end !is LatLng) return null
        //计算两点方向角度
        val angle = calculateAngle(start, end)
        val dimens = 3F.dpToPxSystem()
        // A 3dp vector along the angle between the two points. Its y is negated to match screen
        // coordinates, where y grows downward.
        var x: Int = (cos(Math.toRadians(angle)) * dimens).toInt()
        var y: Int = (-sin(Math.toRadians(angle)) * dimens).toInt()
        var point = mGoogleMap.getProjection().toScreenLocation(if(isStart) start else end)
        // The start point is shifted by (+y, +x) on screen and the end point by (-y, -x), then
        // projected back to a map position.
        point.x = point.x + ((if (isStart) 1 else -1) * y)
        point.y = point.y + ((if (isStart) 1 else -1) * x)
        return mGoogleMap.getProjection().fromScreenLocation(point)
    }

}
