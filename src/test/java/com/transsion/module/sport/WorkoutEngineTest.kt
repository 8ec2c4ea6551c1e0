package com.transsion.module.sport

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.LocationUpdateService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The workout engine: a run started on the service's binder records GPS fixes, pauses, resumes and stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutEngineTest {

    private fun fix(lat: Double, lng: Double, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; this.time = time
        elapsedRealtimeNanos = time * 1_000_000
    }

    /** Eight satellites, five of them used in the fix. */
    private fun satellites(): GnssStatus = GnssStatus.Builder().apply {
        for (i in 1..8) addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, i <= 5, false, 0f, false, 0f)
    }.build()

    /** Runs the main looper (moving the clock by [clockStepMs] each round) until [condition] holds. */
    private fun idleUntil(clockStepMs: Long = 0, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs))
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun runRecordsFixesPausesResumesAndStops() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // As the live workout screen starts it: started, then bound with the service's name.
        val intent = Intent(app, LocationUpdateService::class.java).putExtra("LocationUpdateService", "")
        val service = Robolectric.buildService(LocationUpdateService::class.java, intent).create().startCommand(0, 1).get()
        val binder = service.onBind(intent) as LocalServiceBinder
        binder.startRecord(1, 60f, null)
        assertEquals(3, binder.state)
        shadowOf(lm).simulateGnssStatus(satellites())
        shadowOf(Looper.getMainLooper()).idle()

        shadowOf(lm).simulateLocation(fix(0.0, 0.0, 1000))
        shadowOf(lm).simulateLocation(fix(0.0, 0.001, 2000))
        shadowOf(lm).simulateLocation(fix(0.0, 0.002, 3000))
        idleUntil { binder.motionRecord.mTotalDistance >= 220 }
        // About 222 m; calories by distance, weight 60 kg and the running coefficient.
        assertEquals(222f, binder.motionRecord.mTotalDistance.toFloat(), 3f)
        assertEquals((0.222f * 60 * 1.036f).toInt(), binder.motionRecord.mCalories)
        assertEquals(3, binder.motionRecord.mGpsTrackers.single().mLocations.size)
        // The workout clock counts seconds of the device clock.
        idleUntil(clockStepMs = 50) { binder.motionRecord.mDurationInSecond >= 1 }

        // Paused: fixes are not recorded and the clock stands.
        binder.pauseRecord()
        assertEquals(2, binder.state)
        shadowOf(lm).simulateLocation(fix(0.0, 0.010, 4000))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, binder.motionRecord.mGpsTrackers.sumOf { it.mLocations.size })

        // Resumed: a new part; its first fix adds no distance from where the pause was.
        binder.resumeRecord()
        assertEquals(3, binder.state)
        shadowOf(lm).simulateLocation(fix(0.0, 0.010, 5000))
        shadowOf(lm).simulateLocation(fix(0.0, 0.011, 6000))
        idleUntil { binder.motionRecord.mTotalDistance >= 330 }
        assertEquals(333f, binder.motionRecord.mTotalDistance.toFloat(), 4f)
        assertEquals(2, binder.motionRecord.mGpsTrackers.size)

        binder.stopRecord()
        assertEquals(1, binder.state)
        assertTrue(binder.motionRecord.mEndTime >= binder.motionRecord.mStartTime)
        assertEquals(binder.motionRecord.mStartTime, LocalServiceBinder.lastStopResult?.first)
    }
}
