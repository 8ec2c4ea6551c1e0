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
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.step.StepServiceImpl
import com.transsion.common.step.StepServiceTest
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.LocationUpdateService
import com.transsion.module.sport.view.SportDetailChartFragment
import com.transsion.module.sport.view.SportRunningDetailActivity
import com.transsion.module.sport.view.SportRunningDetailTrackerFragment
import com.transsion.module.sport.view.SportRunningRecordActivity
import com.transsion.module.sport.view.SportRunningRecordFragment
import database.DatabaseProvider
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sport.databinding.RunningRecordBindingImpl
import testing.waitFor
import java.time.Duration

/**
 * A run started from the Run page: the workout screen shows its live data and buttons while it
 * records GPS fixes; stop saves it, closes the screen and opens its detail (track and pace pages);
 * the Run page's total then includes it, and the step service steps aside during the workout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkoutSaveTest {

    private fun fix(lat: Double, lng: Double, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; this.time = time
        elapsedRealtimeNanos = time * 1_000_000
    }

    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun runFromTheRunPageIsShownSavedAndOpensItsDetail() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        startKoin { androidContext(app) }
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Voice prompts off (VoiceSettingTest runs a workout with them).
        runBlocking { DataStoreUtil.input(app, "key_voice_notify", false) }

        // The service the workout screen binds, as the system would bind it.
        val intent = Intent(app, LocationUpdateService::class.java).putExtra("LocationUpdateService", "")
        val serviceController = Robolectric.buildService(LocationUpdateService::class.java, intent).create()
        val binder = serviceController.get().onBind(intent) as LocalServiceBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationUpdateService::class.java), binder)

        // The step service, which hears the workout through ISportControlSpi.
        val stepHost = Robolectric.buildService(StepServiceTest.HostService::class.java).create().get()
        StepServiceImpl().onCreate(stepHost)
        waitFor("the step notification") { shadowOf(stepHost).lastForegroundNotification != null }

        // The Run page; its start button opens the workout screen.
        val (host, runPage) = testing.runPageReadyForAWorkout(app)
        waitFor("the Run page's total") { runPage.getViewModel().timeValue.value == "0.00" }
        runPage.binding!!.startButton.performClick()
        var started: Intent? = null
        waitFor("the workout screen") { started = started ?: shadowOf(host).nextStartedActivity; started != null }
        val activity = Robolectric.buildActivity(SportRunningRecordActivity::class.java, started).setup().get()
        val viewModel = activity.viewModel
        // The screen started the service too: its start command, as the system runs it.
        waitFor("the workout service started") { shadowOf(app).nextStartedService?.component?.className == LocationUpdateService::class.java.name }
        serviceController.startCommand(0, 1)

        // After the countdown: recording, its data and buttons shown.
        // The countdown's three ticks, on the main looper's clock.
        waitFor("recording") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); binder.state == 3 }
        waitFor("the step notification steps aside") { shadowOf(stepHost).isForegroundStopped }
        waitFor("the live page") {
            activity.supportFragmentManager.findFragmentById(R.id.sport_run_record_fragment_container) is SportRunningRecordFragment
        }
        val page = activity.supportFragmentManager.findFragmentById(R.id.sport_run_record_fragment_container) as SportRunningRecordFragment
        shadowOf(Looper.getMainLooper()).idle()
        val live = page.binding as RunningRecordBindingImpl
        assertEquals(View.VISIBLE, live.layoutRoot.visibility)
        assertTrue(live.btnPause.isShown)
        assertTrue(activity.window.decorView.texts().contains(app.getString(R.string.sport_outdoor_running)))

        shadowOf(lm).simulateGnssStatus(GnssStatus.Builder().apply {
            for (i in 1..6) addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
        }.build())
        for (i in 0..2) shadowOf(lm).simulateLocation(fix(0.0, i * 0.001, 1000L * (i + 1)))
        waitFor("the distance") { binder.motionRecord.mTotalDistance >= 220 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.22", viewModel.speechText.value)

        // Lock hides the buttons and shows the slide, whose release unlocks.
        live.btnLock.performClick()
        waitFor("locked") { live.slideToggle.isShown && !live.btnPause.isShown && !live.btnLock.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) live.slideToggle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, 10f, 0))
        waitFor("unlocked") { !live.slideToggle.isShown && live.btnPause.isShown && live.btnLock.isShown }

        // Pause shows resume and stop; resume records again; pause, then stop.
        live.btnPause.performClick()
        waitFor("paused") { live.btnResume.isShown && live.btnStop.isShown && !live.btnPause.isShown }
        live.btnResume.performClick()
        waitFor("recording again") { binder.state == 3 && live.btnPause.isShown && !live.btnStop.isShown }
        live.btnPause.performClick()
        waitFor("paused again") { live.btnStop.isShown }
        val start = binder.motionRecord.mStartTime
        live.btnStop.performClick()
        waitFor("the screen closed") { activity.isFinishing }
        // The screen stopped the service; the system destroys it.
        waitFor("the workout service stopped") { shadowOf(app).nextStoppedService != null }
        serviceController.destroy()
        val saved = DatabaseProvider.motionRecordDao().getByTime(start)
        // Saved rounded to 10 m, with its one track part of three fixes.
        assertEquals(220, saved.mTotalDistance)
        assertEquals(1, saved.type)
        assertEquals(3, saved.mGpsTrackers.single().mLocations.size)

        // The detail opens on the saved run, with its real type in the title, and both pages.
        val detailIntent = shadowOf(activity).nextStartedActivity
        assertEquals(SportRunningDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(SportRunningDetailActivity::class.java, detailIntent).setup().get()
        waitFor("the track page") { detail.supportFragmentManager.fragments.any { it is SportRunningDetailTrackerFragment } }
        assertTrue(detail.window.decorView.texts().contains(app.getString(R.string.sport_detail_title).format(app.getString(R.string.sport_outdoor_running))))
        detail.mBinding.viewPager.currentItem = 1
        waitFor("the pace page") { detail.supportFragmentManager.fragments.any { it is SportDetailChartFragment } }

        // Back on the Run page the total includes the run; the step notification is back.
        waitFor("the Run page's new total") { runPage.getViewModel().timeValue.value == "0.22" }
        waitFor("the step notification back") { !shadowOf(stepHost).isForegroundStopped }
    }
}
