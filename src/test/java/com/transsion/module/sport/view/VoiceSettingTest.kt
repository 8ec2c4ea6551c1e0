package com.transsion.module.sport.view

import android.app.Application
import android.os.Looper
import android.view.View
import com.transsion.spi.sport.ISportTodayDistSpi
import java.util.ServiceLoader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Voice settings, opened from the Run page's settings button: both switches start on, a tap on
 * each row turns it off, and the workout's reader (the sport SPI) and a new screen see them off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceSettingTest {

    private fun waitFor(what: String, condition: () -> Boolean) = testing.waitFor(what, 60_000, condition)

    @Test
    fun togglesPersist() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        val host = Robolectric.buildActivity(permission.PermissionHost::class.java).also {
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        }.setup().get()
        val runPage = SportRunHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, runPage).commitNow()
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
    }
}
