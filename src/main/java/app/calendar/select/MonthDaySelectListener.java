/*
 * Turns a tap on a day cell in the month picker into the activity's result: the chosen day's year
 * and month are returned and the activity closes.
 */
package app.calendar.select;

import android.content.Intent;

import calendar.CalendarDay;

import grouping.GroupSpanProvider;
import grouping.OnItemClickListener;

import com.sybenex.widgetlib.timeSelect.month.MonthActivity;

import java.util.List;

public final class MonthDaySelectListener implements OnItemClickListener {
    public final MonthActivity activity;

    public MonthDaySelectListener(MonthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDaySelected(GroupSpanProvider adapter, int groupPosition, int childPosition) {
        // Looks up the day by group and child position; an out-of-range index or a missing month
        // entry is caught and treated as no selection.
        MonthAdapter monthAdapter = (MonthAdapter) adapter;
        CalendarDay calendarBean = null;
        try {
            List<CalendarDay> list = monthAdapter.monthList.get(groupPosition).getCalendarBeanList();
            if (list != null) {
                calendarBean = list.get(childPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disabled cells and cells whose month is -1 are ignored, so the activity stays open; the
        // -1 passed to setResult is Activity.RESULT_OK.
        if (calendarBean != null && !calendarBean.disabled && calendarBean.month != -1) {
            Intent intent = new Intent();
            intent.putExtra("year_result", calendarBean.year);
            intent.putExtra("month_result", calendarBean.month);
            MonthActivity monthActivity = this.activity;
            monthActivity.setResult(-1, intent);
            monthActivity.finish();
        }
    }
}
