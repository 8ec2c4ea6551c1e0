/*
 * Replays the live workout map against a recording map instead of a real one. The recording map
 * keeps each polyline's style builder together with the points last set on it, remembers the
 * location source and camera listener that the controller installs, and counts each request to
 * move to the user's location. The test gives the controller this map, starts location, and feeds
 * GPS fixes: the first fix recentres the camera, while a camera move from the user stops later
 * fixes from recentring it. Finally two track parts are drawn, and they must come back as two
 * lines plus a dotted connector.
 */
package com.transsion.module.sport

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.transsion.module.sport.maps.controller.GoogleMapController
import com.transsion.module.sport.maps.controller.MapController
import com.transsion.module.sport.view.MapCompleteListener
import com.transsion.module.sport.view.SportTrackerShareBitmapListener
import map.adapter.MarkerOptionsBuilder
import map.adapter.PolylineBuilder
import map.api.CameraMoveCallback
import map.api.CameraPositionWrapper
import map.api.LatLng2
import map.api.MapInstance
import map.api.MapLocationSource
import map.api.MarkerBuilderBase
import map.api.PolylineBase
import map.api.PolylineHandle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A map that keeps what is drawn on it (a Google map cannot come up under Robolectric). */
class RecordingMap : MapInstance {
    /**
     * One entry per added polyline, in the order added: its builder, to check style, and the list
     * its handle writes points into.
     */
    val lines = mutableListOf<Pair<PolylineBuilder, MutableList<LatLng2>>>()
    var source: MapLocationSource? = null
    var centred = 0
    var cameraCallback: CameraMoveCallback? = null
    override fun setMyLocationEnabled() {}
    override fun setLocationSource(source: MapLocationSource) { this.source = source }
    override fun createPolyline() = PolylineBuilder(PolylineOptions())
    /**
     * The returned handle writes into the list stored for this line, so points the controller sets
     * later show up in the recording.
     */
    override fun addPolyline(polyline: PolylineBase): PolylineHandle {
        val points = mutableListOf<LatLng2>()
        lines.add(polyline as PolylineBuilder to points)
        return object : PolylineHandle {
            override fun setPoints(newPoints: List<LatLng2>) { points.clear(); points.addAll(newPoints) }
            override fun remove() {}
        }
    }
    /**
     * No marker handle is returned, so any marker the controller adds is not kept.
     */
    override fun addMarker(markerOptions: MarkerBuilderBase) = null
    override fun createMarker() = MarkerOptionsBuilder(MarkerOptions())
    /**
     * These two throw, so the path under test must not ask for UI settings or the projection.
     */
    override fun getUiSettings() = throw UnsupportedOperationException()
    override fun getProjection() = throw UnsupportedOperationException()
    override fun setOnMapLoadedListener(listener: MapCompleteListener?) {}
    override fun moveCameraToBounds(southwest: LatLng2, northeast: LatLng2, width: Int, height: Int, padding: Int) {}
    override fun moveCamera(location: LatLng2) {}
    override fun setCameraListener(cameraMoveCallback: CameraMoveCallback) { cameraCallback = cameraMoveCallback }
    override fun setMapStyle(context: Application, isNightMode: Boolean) {}
    override fun getLogoResource() = 0
    override fun scrollBy(xPixel: Float, yPixel: Float) {}
    override fun zoomIn() {}
    /**
     * Counts recentres, so the test can tell whether a fix moved the camera to the user.
     */
    override fun moveToMyLocation() { centred++ }
    override fun setPadding(x: Float, y: Float) {}
    override fun getCameraPosition() = CameraPositionWrapper(15f)
    /**
     * Clearing drops the recorded lines, so only lines added after the last clear are counted.
     */
    override fun clear() { lines.clear() }
    override fun setOnMapClickListener(sportTrackerShareBitmapListener: SportTrackerShareBitmapListener) {}
}

/** The live map: GPS fixes feed the my-location dot, and the track is drawn part by part. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveTrackMapTest {

    @Test
    fun fixesReachTheMapAndTrackPartsAreDrawn() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val map = RecordingMap()
        val controller = GoogleMapController()
        // The recording map is put on the controller directly, so no real map view or async map
        // load is needed.
        controller.mGoogleMap = map
        // Starting location installs a location source on the map; the test reaches it through the
        // map's stored source.
        controller.initLocation(app)

        val dot = mutableListOf<Location>()
        // Activating the source with a collecting listener stands for the map's my-location layer
        // receiving each fix.
        map.source!!.activate { dot.add(it) }
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85; longitude = 2.35; time = 1000; elapsedRealtimeNanos = 1_000_000_000
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, dot.size)
        // With the camera not yet locked, the first fix both reaches the dot and recentres once.
        assertEquals(1, map.centred)

        // A user pan locks the camera: the next fix does not recentre it.
        map.cameraCallback!!.onCameraMove()
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.851; longitude = 2.351; time = 2000; elapsedRealtimeNanos = 2_000_000_000
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, dot.size)
        // The fix still reached the dot, but the count stays at 1 because the earlier camera move
        // locked it.
        assertEquals(1, map.centred)

        val first = listOf(LatLng2(48.85, 2.35), LatLng2(48.851, 2.351))
        val second = listOf(LatLng2(48.852, 2.352), LatLng2(48.853, 2.353))
        // Two separate track parts drawn with one red 12-width style.
        controller.updatePolyLines(listOf(first, second), MapController.PolylineStyle(Color.RED, 12f))
        // Two parts give three lines: one per part plus one dotted line bridging the gap between
        // them.
        assertEquals(3, map.lines.size)
        assertEquals(first, map.lines[0].second)
        assertEquals(second, map.lines[1].second)
        // The dotted connector joins the second part's start to the first part's end.
        assertTrue(map.lines[2].first.dotted)
        // The connector's points run from the second part's first point back to the first part's
        // last point.
        assertEquals(listOf(second.first(), first.last()), map.lines[2].second)
        assertEquals(Color.RED, map.lines[0].first.mOptions.color)
        // Stops fix delivery to the dot when the test ends.
        map.source!!.deactivate()
    }
}
