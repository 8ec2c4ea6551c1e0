/*
 * Robolectric tests of MonthActivity as a picker: it is launched with year_selected and
 * month_selected extras and lists its months in the rv_month RecyclerView. A tap on a month cell
 * must finish it with RESULT_OK and year_result and month_result extras, and the toolbar's
 * navigation button must finish it without a pick. Each test sets an AppCompat NoActionBar theme
 * on the built but not yet created activity, so the theme is in place before setup runs onCreate
 * and inflates the layout.
 */
package com.sybenex.widgetlib

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.calendar.select.MonthAdapter
import com.sybenex.widgetlib.timeSelect.month.MonthActivity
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

/**
 * The plain Application replaces the app's own application class, so none of the app's start-up
 * runs in these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MonthActivityTest {
    @Test
    fun tappingAMonthReturnsYearAndMonth() {
        val now = Calendar.getInstance()
        val lastYear = now.get(Calendar.YEAR) - 1
        val intent = Intent(RuntimeEnvironment.getApplication(), MonthActivity::class.java)
            .putExtra("year_selected", lastYear)
            .putExtra("month_selected", Calendar.MARCH)
        val controller = Robolectric.buildActivity(MonthActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_month)
        list.measure(0, 0)
        // The list is laid out at a tall height so that the rows up to the target, and their view
        // holders, exist; findViewHolderForAdapterPosition answers null for a row that has not
        // been laid out.
        list.layout(0, 0, 1080, 20000)
        // groups run oldest first, each a title row then its months; last year is the second last
        val groups = (list.adapter as MonthAdapter).monthList
        // Counts the adapter positions taken by the groups before last year's, one title row plus
        // the months of each: with four groups of 12 months, the first two take 2 × 13 = 26
        // positions.
        val before = groups.dropLast(2).sumOf { 1 + it.calendarBeanList!!.size }
        val marchCell = groups[groups.size - 2].calendarBeanList!![Calendar.MARCH]
        assertTrue(marchCell.selected)
        // Last year's title sits at position before, and its March cell 1 + Calendar.MARCH (2,
        // zero-based) further on, so 26 + 1 + 2 = 29 in the example above.
        list.findViewHolderForAdapterPosition(before + 1 + Calendar.MARCH)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(lastYear, result.getIntExtra("year_result", -1))
        assertEquals(Calendar.MARCH, result.getIntExtra("month_result", -1))
    }

    @Test
    fun backArrowClosesThePicker() {
        val controller = Robolectric.buildActivity(MonthActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MonthActivity::class.java)
            .putExtra("year_selected", Calendar.getInstance().get(Calendar.YEAR)).putExtra("month_selected", Calendar.JANUARY))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The toolbar's navigation button is taken below as its first ImageButton child.
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is android.widget.ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }
}
