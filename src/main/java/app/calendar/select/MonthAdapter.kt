package app.calendar.select

import android.content.Context
import calendar.CalendarDay
import grouping.CalendarGroupAdapter
import java.text.DateFormatSymbols

/** The month picker's list: per year a title row, then one cell per month (zero-based month). */
class MonthAdapter(context: Context) : CalendarGroupAdapter(context, false) {
    override fun label(day: CalendarDay): String = DateFormatSymbols.getInstance().shortMonths[day.month]
}
