package com.transsion.module.sport

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.LocationUpdateService
import com.transsion.module.sport.viewmodel.SportRunningRecordActivityViewModel
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A run started from the workout screen's view model records GPS fixes and, once stopped, is saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutSaveTest {

    private fun fix(lat: Double, lng: Double, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; this.time = time
        elapsedRealtimeNanos = time * 1_000_000
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("condition not met in time", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun stoppedRunIsSavedInTheDatabase() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)

        // The service the view model binds, as the system would bind it.
        val intent = Intent(app, LocationUpdateService::class.java).putExtra("LocationUpdateService", "")
        val service = Robolectric.buildService(LocationUpdateService::class.java, intent).create().get()
        val binder = service.onBind(intent) as LocalServiceBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationUpdateService::class.java), binder)

        val viewModel = SportRunningRecordActivityViewModel(app)
        viewModel.motionType = 1
        viewModel.bindService()
        idleUntil { viewModel.serviceBinder != null }
        assertEquals(SportRunningRecordActivityViewModel.UiType.ANIMATOR, viewModel.uiTypeLiveData.value)

        viewModel.startRecord()
        idleUntil { binder.state == 3 }
        shadowOf(lm).simulateGnssStatus(GnssStatus.Builder().apply {
            for (i in 1..6) addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
        }.build())
        for (i in 0..2) shadowOf(lm).simulateLocation(fix(0.0, i * 0.001, 1000L * (i + 1)))
        idleUntil { binder.motionRecord.mTotalDistance >= 220 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.22", viewModel.speechText.value)

        viewModel.stopRecordOnClick()
        val start = binder.motionRecord.mStartTime
        idleUntil { DatabaseProvider.motionRecordDao().getByTime(start) != null }
        val saved = DatabaseProvider.motionRecordDao().getByTime(start)
        // Saved rounded to 10 m, with its one track part of three fixes.
        assertEquals(220, saved.mTotalDistance)
        assertEquals(1, saved.type)
        assertEquals(3, saved.mGpsTrackers.single().mLocations.size)
        assertEquals(0, viewModel.serviceState)
    }
}
