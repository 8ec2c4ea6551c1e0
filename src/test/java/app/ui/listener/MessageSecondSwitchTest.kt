/*
 * Sets the application holder, starts Koin and runs the mine library's initialisation on a bare
 * Application. It then opens MessageSettingsActivity and waits up to 30 seconds for the
 * step-notification switch to show its stored on state. Calling DispatchClickListener with kind 3
 * on that switch must turn it off and leave a confirmation dialog builder on the activity. Koin is
 * stopped after each test, so the next startKoin does not find a context still running.
 */
package app.ui.listener

import android.os.Looper
import android.widget.Switch
import com.transsion.module.mine.R
import com.transsion.module.mine.global.LibraryInitialize
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import holder.ApplicationHolder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Message settings' second switch shows the stored step-notification state; its row click (kind 3) toggles it, and off asks first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageSecondSwitchTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun rowClickTogglesTheSecondSwitch() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        startKoin { androidContext(app) }
        LibraryInitialize().init(app)
        val activity = Robolectric.buildActivity(MessageSettingsActivity::class.java).setup().get()
        val second = activity.findViewById<Switch>(R.id.switch_step_notification)

        val end = System.currentTimeMillis() + 30_000
        // The stored state appears only after setup, so the switch is polled. The loop ends when
        // it turns on or when the deadline passes, and the assertion below decides the result.
        while (!second.isChecked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(second.isChecked)
        // The switch is unchecked right after this synchronous call, before any confirmation is
        // answered.
        DispatchClickListener(activity, 3).onClick(second)
        assertFalse(second.isChecked)
        // Turning it off asks for confirmation first (StepNotificationSwitchListener).
        assertNotNull(activity.dialogBuilder)
    }
}
