/*
 * Adds ExercisePlanFragment to a bare FragmentActivity and drains the main looper. It then reads
 * the fragment's week adapter and checks four things: it holds seven WeekDayItem entries, the one
 * at getCurrentPosition is selected, that entry carries today's day of month, and none has a plan.
 * It also checks that the RecyclerView is bound to an adapter with the same seven items.
 */
package com.transsion.module.health.view

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.transsion.module.health.view.adapter.PlanOfWeekAdapter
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
import weekplan.WeekDayItem
import java.util.Calendar

/** The exercise-plan section shows this week, today selected; the Lite version has no plan marks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExercisePlanFragmentTest {

    @Test
    fun weekStripShowsThisWeekWithTodaySelected() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, because AppCompat widgets in the fragment's layout need
        // an AppCompat theme when they are inflated.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val fragment = ExercisePlanFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val days = fragment.planOfWeekAdapter.data.map { it as WeekDayItem }
        assertEquals(7, days.size)
        val today = days[fragment.planOfWeekAdapter.getCurrentPosition()]
        assertTrue(today.selected)
        // date holds the day of month without padding: on the 7th it is "7", not "07", since
        // Int.toString adds no leading zero.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString(), today.date)
        assertTrue(days.all { it.state == PlanOfWeekAdapter.PlanState.NO_PLAN })
        assertEquals(7, fragment.binding.rvWeek.adapter!!.itemCount)
    }
}
