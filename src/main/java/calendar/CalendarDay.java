package calendar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * One cell of the widget library's pickers: a day (DayActivity), a month (MonthActivity) or a
 * week (WeekActivity). A blank cell keeps -1 in year, month and day.
 */
public class CalendarDay implements Serializable {
    public int year = -1;
    public int month = -1;
    public int day = -1;
    public boolean selected;
    public boolean today;
    public boolean past;
    public boolean disabled;

    // week picker: the week's first day and its labels
    public int dayOfMonth = -1;
    public String startLabel;
    public String endLabel;
    public boolean isFuture;
    public boolean isCurrentWeek;
    public boolean isSelected;

    /** The week's first day (year, zero-based month, dayOfMonth) at midnight. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }
}
