package dayselect

import android.content.Context
import calendar.CalendarDay
import grouping.CalendarGroupAdapter

/**
 * The day picker's list: per month its day cells (blanks pad the weeks), then the title, which the
 * reversed layout shows above them.
 */
class DayGroupAdapter(context: Context) : CalendarGroupAdapter(context, true) {
    override fun label(day: CalendarDay): String = day.day.toString()
}
