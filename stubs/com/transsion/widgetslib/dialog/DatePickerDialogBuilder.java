// Stand-in for com.transsion.widgetslib.dialog.DatePickerDialogBuilder (maker's OS widget library,
// not served): builds a date picker dialog with two buttons.
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

public class DatePickerDialogBuilder {
    private final CustomDialog.Builder builder;
    private final DateTimePicker dateTimePicker;
    private DatePickerDialog.OnDateChangedListener dateChangedListener;
    public boolean showWeek;
    public boolean showHour;
    public String format;

    public DatePickerDialogBuilder(Context context, int year, int month, int dayOfMonth) {
        builder = new CustomDialog.Builder(context);
        dateTimePicker = new DateTimePicker(context, true);
        dateTimePicker.calendar.set(year, month, dayOfMonth);
        dateTimePicker.updateCalendar();
        dateTimePicker.setOnChangedListener((calendar, y, m, d) -> {
            if (dateChangedListener != null) {
                dateChangedListener.onDateChanged(calendar, y, m, d);
            }
        });
        builder.setView(dateTimePicker);
    }

    public DatePickerDialogBuilder whetherShowWeek(boolean show) {
        showWeek = show;
        return this;
    }

    public DatePickerDialogBuilder whetherShowHour(boolean show) {
        showHour = show;
        return this;
    }

    public DatePickerDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DatePickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public DatePickerDialogBuilder setDateTimePickedListener(DatePickerDialog.OnDateChangedListener listener) {
        dateChangedListener = listener;
        return this;
    }

    public DatePickerDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        builder.setOnDismissListener(listener);
        return this;
    }

    public DatePickerDialogBuilder setMinYear(int year) {
        Calendar min = Calendar.getInstance();
        min.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        dateTimePicker.setMinDate(min.getTimeInMillis());
        return this;
    }

    public DatePickerDialogBuilder setMaxYear(int year) {
        Calendar max = Calendar.getInstance();
        max.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        dateTimePicker.setMaxDate(max.getTimeInMillis());
        return this;
    }

    public DatePickerDialogBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    public DateTimePicker getDateTimePicker() {
        return dateTimePicker;
    }

    public AlertDialog create() {
        return builder.create();
    }
}
