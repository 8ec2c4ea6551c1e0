package com.transsion.module.sport.view

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.View
import com.transsion.module.sport.R
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.LocationUpdateService
import com.transsion.spi.sport.ISportTodayDistSpi
import java.time.Duration
import java.util.ServiceLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech
import sport.databinding.RunningRecordBindingImpl

/**
 * Voice settings, opened from the Run page's settings button: both switches start on, a tap on
 * each row turns it off, and the workout's reader (the sport SPI) and a new screen see them off.
 * A workout started then from the Run page says nothing; with voice on again, the registered speech
 * engine speaks its prompts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceSettingTest {

    private fun waitFor(what: String, condition: () -> Boolean) = testing.waitFor(what, 60_000, condition)

    /**
     * A workout from the Run page's start button, run on its workout screen over 1.1 km, paused
     * and stopped; returns what the speech engine, made by that start, said.
     */
    private fun workoutFromRunPage(host: permission.PermissionHost, runPage: SportRunHomeFragment): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val previousEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The workout service, bound as the system would bind it.
        val serviceIntent = Intent(app, LocationUpdateService::class.java).putExtra("LocationUpdateService", "")
        val service = Robolectric.buildService(LocationUpdateService::class.java, serviceIntent).create()
        val binder = service.get().onBind(serviceIntent) as LocalServiceBinder
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationUpdateService::class.java), binder)
        runPage.binding!!.startButton.performClick()
        var started: Intent? = null
        waitFor("the workout screen opened") {
            started = shadowOf(host).nextStartedActivity ?: started
            started?.component?.className == SportRunningRecordActivity::class.java.name
        }
        val activity = Robolectric.buildActivity(SportRunningRecordActivity::class.java, started).setup().get()
        waitFor("the speech engine made") { ShadowTextToSpeech.getLastTextToSpeechInstance() !== previousEngine }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)

        // The countdown, on the main looper's clock: with voice on it waits up to a second for its
        // first clip, which never loads here (as on a slow phone), then ticks on.
        waitFor("recording") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); binder.state == 3 }
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateGnssStatus(GnssStatus.Builder().apply {
            for (i in 1..6) addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f)
        }.build())
        val base = SystemClock.elapsedRealtime()
        for (i in 0..10) shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            longitude = i * 0.001; accuracy = 5f; time = base + 1000L * i; elapsedRealtimeNanos = time * 1_000_000
        })
        // The workout clock ticks on; each tick asks for the reports.
        waitFor("1.1 km in a few seconds") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            binder.motionRecord.mTotalDistance >= 1100 && binder.motionRecord.mDurationInSecond >= 3
        }
        val live = (activity.supportFragmentManager.findFragmentById(R.id.sport_run_record_fragment_container) as SportRunningRecordFragment).binding as RunningRecordBindingImpl
        live.btnPause.performClick()
        waitFor("paused") { live.btnStop.isShown }
        live.btnStop.performClick()
        waitFor("the screen closed") { activity.isFinishing }
        service.destroy()
        return tts.spokenTextList
    }

    @Test
    fun togglesPersistAndRuleTheWorkoutPrompts() {
        val app = RuntimeEnvironment.getApplication()
        val (host, runPage) = testing.runPageReadyForAWorkout(app)
        runPage.binding!!.pauseButton.performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertTrue(intent.component!!.className == SportVoiceSettingActivity::class.java.name)

        val screen = Robolectric.buildActivity(SportVoiceSettingActivity::class.java, intent).setup().get()
        val binding = screen.mBinding
        waitFor("both switches shown, on") {
            binding.voiceSwitch.visibility == View.VISIBLE && binding.voiceSwitch.isChecked &&
                binding.vibrationSwitch.visibility == View.VISIBLE && binding.vibrationSwitch.isChecked
        }
        binding.voiceLayout.performClick()
        binding.vibrationLayout.performClick()
        assertFalse(binding.voiceSwitch.isChecked)
        assertFalse(binding.vibrationSwitch.isChecked)

        val spi = ServiceLoader.load(ISportTodayDistSpi::class.java).first()
        waitFor("both stored off") {
            runBlocking { !spi.isVoiceOpen(app) && !spi.isVibrateOpen(app) }
        }
        val again = Robolectric.buildActivity(SportVoiceSettingActivity::class.java, intent).setup().get().mBinding
        waitFor("a new screen shows both off") {
            again.voiceSwitch.visibility == View.VISIBLE && !again.voiceSwitch.isChecked &&
                again.vibrationSwitch.visibility == View.VISIBLE && !again.vibrationSwitch.isChecked
        }

        assertEquals(emptyList<String>(), workoutFromRunPage(host, runPage))
        again.voiceLayout.performClick()
        waitFor("voice stored on") { runBlocking { spi.isVoiceOpen(app) } }
        // The first kilometre's split, the progress at the whole kilometre, the summary at the end.
        val spoken = workoutFromRunPage(host, runPage)
        assertEquals(spoken.toString(), 3, spoken.size)
        assertTrue(spoken[0].startsWith("Kilometre 1, split time"))
        assertTrue(spoken[1].startsWith("1.11 kilometres"))
        assertTrue(spoken[2].startsWith("Run finished. 1.11 kilometres"))
    }
}
