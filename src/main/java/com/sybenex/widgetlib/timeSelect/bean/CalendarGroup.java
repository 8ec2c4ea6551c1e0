/*
 * Serializable holder pairing a title with a list of calendar days; the setters store the given
 * references as they are and the getters return them, so callers share the same list.
 */
package com.sybenex.widgetlib.timeSelect.bean;

import calendar.CalendarDay;

import java.io.Serializable;
import java.util.List;

public final class CalendarGroup implements Serializable {
    private List<CalendarDay> calendarBeanList;
    private String title;

    public final List<CalendarDay> getCalendarBeanList() {
        return this.calendarBeanList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setCalendarBeanList(List<CalendarDay> list) {
        this.calendarBeanList = list;
    }

    public final void setTitle(String str) {
        this.title = str;
    }
}
