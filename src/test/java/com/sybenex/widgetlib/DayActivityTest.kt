/*
 * Opens DayActivity with today's year, month and day as the selected date, lays out its list, and
 * taps today's cell. The activity must finish with RESULT_OK and return the same three values
 * under the result keys. A second test opens the picker on January 1 of this year and taps the
 * toolbar's image button, which must also close it. Both tests set an AppCompat theme on the
 * activity before setup runs.
 */
package com.sybenex.widgetlib

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.sybenex.widgetlib.timeSelect.day.DayActivity
import dayselect.DayGroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DayActivityTest {
    @Test
    fun tappingTodayReturnsItAndCloses() {
        val today = Calendar.getInstance()
        // The month extra is Calendar's zero-based month, so March is sent as 2. The result is
        // compared in that same form.
        val intent = Intent(RuntimeEnvironment.getApplication(), DayActivity::class.java)
            .putExtra("year_selected", today.get(Calendar.YEAR))
            .putExtra("month_selected", today.get(Calendar.MONTH))
            .putExtra("day_selected", today.get(Calendar.DAY_OF_MONTH))
        val controller = Robolectric.buildActivity(DayActivity::class.java, intent)
        // controller.get() returns the activity before onCreate, so the theme is already in place
        // when setup inflates the layout.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_date)
        // Laying the list out at 1080x3000 binds view holders for the cells that fit in that area,
        // so today's cell must fall inside it.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        // group 0 is the current month; its cells come first
        val cells = (list.adapter as DayGroupAdapter).monthList[0].calendarBeanList!!
        // Uses the cell's index within group 0 as its adapter position. indexOfFirst gives -1 when
        // no cell is flagged as today, and the next line then fails.
        val todayCell = cells.indexOfFirst { it.today }
        assertTrue(cells[todayCell].selected)
        // The assertions below hold right after the click, so the result is set and finish is
        // called synchronously.
        list.findViewHolderForAdapterPosition(todayCell)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(today.get(Calendar.YEAR), result.getIntExtra("year_result", -1))
        assertEquals(today.get(Calendar.MONTH), result.getIntExtra("month_result", -1))
        assertEquals(today.get(Calendar.DAY_OF_MONTH), result.getIntExtra("day_result", -1))
    }

    @Test
    fun backArrowClosesThePicker() {
        val controller = Robolectric.buildActivity(DayActivity::class.java, Intent(RuntimeEnvironment.getApplication(), DayActivity::class.java)
            .putExtra("year_selected", Calendar.getInstance().get(Calendar.YEAR)).putExtra("month_selected", Calendar.JANUARY).putExtra("day_selected", 1))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }
}
