package dayselect

import android.app.Activity
import android.content.Intent
import com.sybenex.widgetlib.timeSelect.day.DayActivity
import grouping.CalendarGroupAdapter
import grouping.GroupSpanProvider
import grouping.OnItemClickListener

/**
 * Finishes the day picker with the tapped day: year_result, month_result (zero-based, as the
 * month_selected extra it takes) and day_result. Blank cells and days after today are ignored.
 */
class DayClickListener(private val activity: DayActivity) : OnItemClickListener {
    override fun onDaySelected(adapter: GroupSpanProvider, groupPosition: Int, childPosition: Int) {
        val day = (adapter as CalendarGroupAdapter).monthList.getOrNull(groupPosition)
            ?.calendarBeanList?.getOrNull(childPosition) ?: return
        if (day.month == -1 || day.past || day.disabled) return
        val intent = Intent()
        intent.putExtra("year_result", day.year)
        // the cell keeps the one-based month
        intent.putExtra("month_result", day.month - 1)
        intent.putExtra("day_result", day.day)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
