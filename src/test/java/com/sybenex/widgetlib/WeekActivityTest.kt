/*
 * Robolectric tests of WeekActivity. The test instance registers itself on the default EventBus,
 * so a tap on a week row must post that week's Date to onWeek and finish the activity. The
 * toolbar's navigation button must finish the activity too.
 */
package com.sybenex.widgetlib

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import android.app.Application
import com.sybenex.widgetlib.timeSelect.week.WeekActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeekActivityTest {
    /**
     * Dates received while registered; JUnit makes a new test instance for each test, so each test
     * starts with an empty list.
     */
    private val posted = ArrayList<Date>()

    @Subscribe
    fun onWeek(date: Date) {
        posted.add(date)
    }

    @Test
    fun tappingAWeekPostsItsSundayAndCloses() {
        EventBus.getDefault().register(this)
        val intent = Intent(RuntimeEnvironment.getApplication(), WeekActivity::class.java)
        val controller = Robolectric.buildActivity(WeekActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = activity.mBinding.rvWeek
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        // position 0 is the oldest month's title, position 1 its first week
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Unregistered before the assertions so that a failing one does not leave this instance
        // subscribed on the process-wide default bus.
        EventBus.getDefault().unregister(this)

        assertEquals(1, posted.size)
        val picked = Calendar.getInstance().apply { time = posted[0] }
        // The posted date must fall on a Sunday in the default time zone that Calendar.getInstance
        // uses.
        assertEquals(Calendar.SUNDAY, picked.get(Calendar.DAY_OF_WEEK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backArrowClosesThePicker() {
        val controller = Robolectric.buildActivity(WeekActivity::class.java, Intent(RuntimeEnvironment.getApplication(), WeekActivity::class.java))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }
}
