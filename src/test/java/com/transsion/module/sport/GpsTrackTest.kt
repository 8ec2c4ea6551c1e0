/*
 * Feeds simulated system GPS fixes through the location provider into a distance tracker and
 * checks both ends. A listener on the provider collects each delivered fix and passes it to the
 * tracker, whose callback adds up the distance per fix and counts every fix flagged as starting a
 * new part. Three fixes one second apart step east along the equator; after the main looper is
 * idled, all three must have arrived in one part and add up to about 222 m.
 */
package com.transsion.module.sport

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.transsion.module.sport.maps.lcoation.LocationListener
import distance.DistanceTracker
import options.LocationOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.SystemLocationProvider

/** The workout's GPS points: system GPS fixes reach the recorder and add up to a distance. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpsTrackTest {

    /**
     * Builds a fix with 5 m accuracy whose monotonic timestamp matches its wall time: 2000 ms
     * becomes 2_000_000_000 ns.
     */
    private fun fix(lat: Double, lng: Double, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; this.time = time
        elapsedRealtimeNanos = time * 1_000_000
    }

    @Test
    fun gpsFixesAreRecordedAndMeasured() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        val provider = SystemLocationProvider(app, 4, LocationOptions(0f, true))
        val tracker = DistanceTracker()
        var total = 0f
        var parts = 0
        // Only the first fix should start a part, so the count ends at 1 for a single continuous
        // track.
        tracker.start(object : DistanceTracker.Callback {
            override fun onLocationResult(location: Location, dist: Float, newPart: Boolean) {
                total += dist
                if (newPart) parts++
            }
        })
        val points = mutableListOf<Location>()
        provider.addListener(object : LocationListener {
            override fun onLocationUpdated(location: Location?) {
                location ?: return
                points.add(location)
                tracker.addLocation(location)
            }
        })
        assertTrue(provider.isGpsEnabled())
        // The fine-location permission and the enabled GPS provider set above are what let the
        // provider report GPS on and start.
        assertTrue(provider.start())

        // Steps of 0.001 degrees of longitude are about 111 m each at latitude 0, so the two gaps
        // sum to about 222 m.
        shadowOf(lm).simulateLocation(fix(0.0, 0.0, 1000))
        shadowOf(lm).simulateLocation(fix(0.0, 0.001, 2000))
        shadowOf(lm).simulateLocation(fix(0.0, 0.002, 3000))
        // Simulated fixes are delivered through the main looper, so nothing reaches the listener
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, points.size)
        assertEquals(1, parts)
        // 0.002 degrees of longitude on the equator is about 222 m.
        assertEquals(222f, total, 3f)
        assertTrue(provider.isGpsLocating())
        // Stops the provider once all checks are done.
        provider.destroy()
    }
}
