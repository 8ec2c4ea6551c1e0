/*
 * Opens SelectResetMethodActivity in Robolectric, taps its privacy-center view, and checks that
 * the next started activity is PrivacyCenterActivity. It then builds that activity from the intent
 * that was actually started, so any extras the reset screen set are kept, and checks that it
 * reports isOobe as false.
 */
package account.reset

import android.app.Application
import android.view.View
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity
import com.transsion.xuanniao.account.pwd.view.SelectResetMethodActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The reset-method screen's privacy-center link opens the privacy center. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResetMethodTest {
    @Test
    fun privacyCenterLinkOpensThePrivacyCenter() {
        val screen = Robolectric.buildActivity(SelectResetMethodActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.privacyCenter).performClick()
        // Robolectric returns null here if the click started nothing, and an implicit intent has a
        // null component, so either case fails the test on the next line.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(PrivacyCenterActivity::class.java.name, started.component!!.className)
        val center = Robolectric.buildActivity(PrivacyCenterActivity::class.java, started).setup().get()
        assertEquals(false, center.isOobe)
    }
}
