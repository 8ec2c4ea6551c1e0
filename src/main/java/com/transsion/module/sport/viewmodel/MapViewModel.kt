/*
 * Backs a sport map screen: it tracks network and Play services availability in LiveData, owns a
 * location provider and a GoogleMapController, and turns recorded location tracks into polylines,
 * start and end markers and a fitted camera. A view must call bindMap with a MapInstance first,
 * because the track-drawing methods go through mapController and do nothing while it is null.
 * updatePolyLines converts tracks with buildPolylines off the main thread, then on the main thread
 * fits the camera through clipBounds, draws the lines and places markers. updateTips turns
 * location state into a tip text and a tipsAction, and onCleared releases the network callback and
 * the location provider.
 */
package com.transsion.module.sport.viewmodel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.util.createLocationProvider
import options.LocationOptions
import app.util.CommonUtils2
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.NetworkUtil
import com.transsion.common.utils.getMarkerIcon
import com.transsion.common.utils.isBackgroundLocationAllowed
import com.transsion.common.utils.openAppSettings
import com.transsion.common.utils.openLocationSettings
import com.transsion.module.sport.R
import com.transsion.module.sport.maps.controller.GoogleMapController
import com.transsion.module.sport.maps.controller.MapController
import com.transsion.module.sport.maps.lcoation.LocationProvider as SportLocationProvider
import com.transsion.module.sport.view.widget.MapView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import map.api.LatLng2
import map.api.MapInstance
import com.google.android.gms.common.GoogleApiAvailability as GmsAvailability
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MapViewModel(application: Application) : AndroidViewModel(application) {

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val playServicesAvailable = MutableLiveData<Boolean>()
    /** A Google map can come up only when Play services are available. */
    fun isSupportedMap() = playServicesAvailable.value == true
    /**
     * Set once from NetworkUtil at construction, then kept current by NetworkStateCallback.
     */
    val networkAvailable = MutableLiveData<Boolean>()

    val tips = MutableLiveData<String>()
    /**
     * When false, updateTips returns at once and hasTips stays false even for a non-empty tip.
     */
    var tipsEnabled = true
    /**
     * Set from outside; only when all location checks pass does it make updateTips show the
     * weak-GPS text.
     */
    var gpsWeakTipPending = false
    val weakGpsTipVisible = MutableLiveData<Boolean>(true)
    /**
     * tipsEnabled is read only when tips emits, so changing the flag alone does not update this
     * value.
     */
    val hasTips = tips.map { it.isNotEmpty() && tipsEnabled }
    /**
     * Holds the action for the current tip: location settings when GPS is off, app settings
     * otherwise.
     */
    var tipsAction: (() -> Unit)? = null

    private val networkCallback = NetworkStateCallback()
    val locationProvider: SportLocationProvider

    var mapController: GoogleMapController? = null

    init {
        val googlePlayServicesAvailable =
            GmsAvailability.getInstance().isGooglePlayServicesAvailable(application)
        LogUtil.debug("mGooglePlayServicesAvailable $googlePlayServicesAvailable")
        // postValue delivers later on the main thread, so both values may still be null right
        // after construction; isSupportedMap treats null as false.
        networkAvailable.postValue(NetworkUtil.isNetworkValidated(application))
        playServicesAvailable.postValue(googlePlayServicesAvailable == com.google.android.gms.common.ConnectionResult.SUCCESS)
        // Registered here and unregistered in onCleared; the two calls must stay paired with the
        // same callback instance.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        locationProvider = application.createLocationProvider(4, LocationOptions(0f, true))
    }

    override fun onCleared() {
        LogUtil.debug("${MapViewModel::class.java.name}onCleared ")
        // Dropping the controller makes later drawing calls no-ops while the ViewModel is being
        // cleared.
        mapController = null
        connectivityManager.unregisterNetworkCallback(networkCallback)
        locationProvider.destroy()
    }

    inner class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            LogUtil.debug("NetworkCallback true")
            networkAvailable.postValue(true)
        }

        override fun onLost(network: Network) {
            LogUtil.debug("NetworkCallback false")
            networkAvailable.postValue(false)
        }

    }

    /**
     * Each call replaces mapController with a new controller, so earlier polylines or markers are
     * no longer reachable through it.
     */
    fun bindMap(googleMap: MapInstance, isOpinionMap: Boolean?,showDefaultLine:Boolean) {
        mapController = GoogleMapController()
        mapController?.initMap(googleMap, getApplication<Application>())
        if (showDefaultLine) {
            mapController?.initLocation(getApplication())
        }
        if (isOpinionMap==true) {
            mapController?.clearMap()
        }
    }

    // Moves the camera to the bounding box of all points, widened by half of its larger span.
    suspend fun clipBounds(
        polyLines: List<List<LatLng2>>,
        offsetX: Float,
        offsetY: Float,
        mapWidth: Int,
        mapHeight: Int,
        padding: Int
    ) {
        // Min and max start at the opposite ends of the valid ranges so the first point sets both;
        // totalSize counts points so an all-empty input leaves the camera untouched.
        var totalLatitude = 0.0
        var totalLogitude = 0.0
        var maxLatitude = -90.0
        var maxLogitude = -180.0
        var minLatitude = 90.0
        var minLogitude = 180.0
        var totalSize = 0
        // Only the scanning runs on IO; the camera calls below run on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            polyLines.forEach { list ->
                if (list.isNotEmpty()) {
                    list.forEach {
                        totalSize++
                        totalLatitude += it.latitude
                        totalLogitude += it.longitude
                        maxLatitude = max(maxLatitude, it.latitude)
                        maxLogitude = max(maxLogitude, it.longitude)
                        minLatitude = min(minLatitude, it.latitude)
                        minLogitude = min(minLogitude, it.longitude)
                    }
                }
            }
        }
        if (totalSize > 0) {
            // Half of the larger span, applied to both axes: points with latitude 10 to 12 and
            // longitude 20 to 21 give range 1 and bounds from (9, 19) to (13, 22).
            val range =
                max(abs(minLatitude - maxLatitude), abs(minLogitude - maxLogitude)).div(2)
            LogUtil.debug("camera $range $minLatitude,$maxLatitude,$minLogitude,$maxLogitude")
            mapController?.moveCameraToBounds(
                minLatitude - range,
                minLogitude - range,
                maxLatitude + range,
                maxLogitude + range,
                mapWidth,
                mapHeight,
                padding
            )
            // Padding is set after the camera move, and only when there was at least one point.
            mapController?.setPadding(offsetX, offsetY)
        }

    }

    fun updatePolyLines(
        recordType: Int,
        lines: List<List<Location>>,
        mapWidth: Int,
        mapHeight: Int,
    ) {
        // A zero-sized map has no area to fit bounds into, so nothing is drawn until the size is
        // known.
        if (mapWidth == 0 || mapHeight == 0) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Segments left empty after buildPolylines drops out-of-range points are removed, so
            // first() and last() below always find a point.
            val polyLines = buildPolylines(lines)?.filter { it.isNotEmpty() }
                ?.takeIf { it.isNotEmpty() } ?: return@launch
            withContext(Dispatchers.Main) {
                // Captured once; the fitting and delay below also go through mapController, which
                // may be replaced meanwhile.
                val controller = mapController ?: return@withContext
                clipBounds(polyLines, 0f, 100f, mapWidth, mapHeight, 0)
                // Gives the camera move time to settle before the lines and markers are added.
                delay(200)
                val ctx = getApplication<Application>()
                mapController?.updatePolyLines(
                    polyLines,
                    MapController.PolylineStyle(
                        ctx.getColor(
                            R.color.sport_color_polyline
                        ), ctx.resources.getDimensionPixelSize(R.dimen.margin_15px).toFloat()
                    )
                )
                val start = polyLines.first().first()
                // With a single-point segment the direction pair is (start, start); the marker
                // falls back to the raw point when offsetPosition returns null.
                val next = polyLines.first().getOrElse(1) { start }
                val startLatLng = controller.offsetPosition(start, next, true) ?: start

                val end = polyLines.last().last()
                // The second-to-last point of the last segment and its end point give the end
                // direction; with one point both are the end.
                val last = polyLines.last().getOrNull(polyLines.last().size - 2) ?: end
                val endLatLng = controller.offsetPosition(last, end, false) ?: end
                // recordType 0 and 2 get their own start icons; any other value uses the generic
                // start marker.
                val icon = when (recordType) {
                    0 -> R.drawable.sport_ic_marker_start_walk
                    2 -> R.drawable.sport_ic_marker_start_cycling
                    else -> R.drawable.sport_ic_marker_start
                }
                controller.addMarker(
                    startLatLng!!.latitude,
                    startLatLng.longitude,
                    getMarkerIcon(ctx, icon)
                )
                controller.addMarker(
                    endLatLng!!.latitude,
                    endLatLng.longitude,
                    getMarkerIcon(ctx, R.drawable.sport_ic_marker_end)
                )
            }
        }
    }

    /**
     * Unlike updatePolyLines, draws the given lines as they are, with no camera fit, markers or
     * coordinate conversion.
     */
    fun showPolyLines(lines: List<List<LatLng2>>?) {
        if (lines.isNullOrEmpty() || mapController == null) {
            return
        }
        mapController?.updatePolyLines(
            lines,
            MapController.PolylineStyle(
                getApplication<Application>().getColor(
                    R.color.primary_F80
                ),
                getApplication<Application>().resources.getDimensionPixelSize(R.dimen.margin_15px)
                    .toFloat()
            )
        )
    }

    /**
     * Sets weakGpsTipVisible with setValue, so this must run on the main thread.
     */
    fun updateTips(ctx: Context) {
        if (!tipsEnabled) {
            return
        }
        val permission =
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val backgroundLocation = isBackgroundLocationAllowed(ctx)
        val gpsEnabled =
            ctx.createLocationProvider(4, LocationOptions(0f, true)).isGpsEnabled()
        // Checks run in order: GPS off wins over permission problems, and the weak-GPS text
        // appears only when GPS, fine location and background location are all available.
        var tips = when {
            !gpsEnabled -> {
                tipsAction = {
                    openLocationSettings(ctx)
                }
                ctx.getString(R.string.sport_no_gps_tracker_tips)
            }

            !permission && !backgroundLocation -> ctx.getString(R.string.sport_no_access_and_background_tips)
            permission && !backgroundLocation -> ctx.getString(R.string.sport_no_backgound_tips)
            !permission && backgroundLocation -> ctx.getString(R.string.sport_no_access_tips)
            else -> {
                if (gpsWeakTipPending) {
                    ctx.getString(R.string.sport_gps_weak_tips).apply {
                        // Hides the separate weak-GPS indicator while the same message is shown as
                        // a tip.
                        weakGpsTipVisible.value = false
                    }
                } else {
                    null
                }
            }
        }
        // Overrides the location-settings action from above whenever GPS is on, even when the tip
        // is empty.
        if (gpsEnabled) {
            tipsAction = {
                openAppSettings(ctx)
            }
        }
        // No tip is posted as an empty string, which hasTips maps to false.
        if (tips != null) {
            this.tips.postValue(tips)
        } else {
            this.tips.postValue("")
        }
    }

    /**
     * Returns null when no non-empty segment exists; otherwise one list per non-empty input
     * segment, in order.
     */
    fun buildPolylines(lines: List<List<Location>>?): ArrayList<List<LatLng2>>? {
        if (lines == null) {
            return null
        }
        val realLines = arrayListOf<List<Location>>()
        lines.forEach {
            if (it.isNotEmpty()) {
                realLines.add(it)
            }
        }
        val start = realLines.firstOrNull()?.firstOrNull()
        val end = realLines.lastOrNull()?.lastOrNull()
        LogUtil.debug("start $start,end $end")
        // Either both are null or neither is, since realLines holds only non-empty lists.
        if (start == null || end == null) {
            return null
        }
        val polyLines = ArrayList<List<LatLng2>>(realLines.size)
        realLines.forEach { locations ->
            val list = ArrayList<LatLng2>()
            // Points outside the valid latitude and longitude ranges are skipped, so a segment can
            // come out empty.
            locations.forEach { cartLocation ->
                if (cartLocation.latitude in -90.0..90.0 && cartLocation.longitude in -180.0..180.0) {
                    val convertLocation =
                        CommonUtils2.convertLocation(cartLocation, false)
                    val latLng =
                        LatLng2(convertLocation.latitude, convertLocation.longitude)
                    list.add(latLng)
                }
            }
            // Kept even when empty so the output stays aligned with realLines; callers filter
            // empty segments.
            polyLines.add(list)
        }
        return polyLines
    }

    // Replaces the map's own watermark with the given image view, if one is passed.
    fun updateWatermark(
        mapView: MapView,
        watermarkView: ImageView? = null,
        watermarkIcon: Int = -1,
    ) {
        // Looked up by tag within the MapView; when not found, only the given view is changed.
        val googleMap = mapView.findViewWithTag<View>("GoogleWatermark")
        if (watermarkView != null) {
            googleMap?.visibility = View.GONE
            watermarkView.visibility = View.VISIBLE
            // The -1 default, or any non-positive id, keeps the image the view already shows.
            if (watermarkIcon > 0) {
                watermarkView.setImageResource(watermarkIcon)
            }
        }
    }
}
