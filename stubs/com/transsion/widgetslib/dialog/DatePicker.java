// Stand-in for com.transsion.widgetslib.dialog.DatePicker (maker's OS widget library, not served).
package com.transsion.widgetslib.dialog;

import android.content.Context;

import java.util.Calendar;

/** A date picker dialog (year, month, day) or a time picker dialog (hour, minute). */
public class DatePicker extends DateTimePickerDialog {

    public DatePicker(Context context, int year, int month, int dayOfMonth) {
        super(context, true);
        dateTimePicker.calendar.set(year, month, dayOfMonth);
        dateTimePicker.updateCalendar();
    }

    public DatePicker(int hourOfDay, int minute, Context context) {
        super(context, false);
        dateTimePicker.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateTimePicker.calendar.set(Calendar.MINUTE, minute);
        dateTimePicker.updateCalendar();
    }
}
