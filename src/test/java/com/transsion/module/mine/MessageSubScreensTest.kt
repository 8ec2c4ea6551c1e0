/*
 * Opens each of four message sub-screens from a host activity through its static show call and
 * checks the started intent's target class. Each screen is then built from that intent. Its
 * toolbar title is compared with the expected text, and its navigation button must finish it.
 */
package com.transsion.module.mine

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.transsion.module.mine.view.activity.ApplicationSettingsActivity
import com.transsion.module.mine.view.activity.MessageDetailActivity
import com.transsion.module.mine.view.activity.ScreenSettingsActivity
import com.transsion.module.mine.view.activity.StepDataActivity
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageSubScreensTest {

    /** Each row's screen opens with its title; back closes it. */
    @Test
    fun theFourSubScreensOpenWithTheirTitles() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each entry pairs the opener, the expected activity class and the toolbar title.
        val screens = listOf<Triple<(Activity) -> Unit, Class<out Activity>, String>>(
            Triple({ MessageDetailActivity.show(it) }, MessageDetailActivity::class.java, "Message details"),
            Triple({ ScreenSettingsActivity.show(it) }, ScreenSettingsActivity::class.java, "Screen settings"),
            Triple({ StepDataActivity.show(it) }, StepDataActivity::class.java, "Step data"),
            Triple({ ApplicationSettingsActivity.show(it) }, ApplicationSettingsActivity::class.java, "Application settings"),
        )
        for ((open, cls, title) in screens) {
            open(host)
            val intent = shadowOf(host).nextStartedActivity
            assertEquals(cls.name, intent.component!!.className)
            // Building from the started intent keeps whatever extras show put on it.
            val screen = Robolectric.buildActivity(cls, intent).setup().get()
            // The toolbar is expected as the first child of the layout root's first child; any
            // other layout makes this cast throw.
            val toolbar = (screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as Toolbar
            assertEquals(title, toolbar.title.toString())
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<android.widget.ImageButton>().single().performClick()
            // The ImageButton clicked above is taken as the toolbar's back button, and single()
            // throws if there are none or several; the click must finish the screen.
            assertTrue(screen.isFinishing)
        }
    }
}
