// Stand-in for com.transsion.widgetslib.dialog.DateTimePickerDialog (maker's OS widget library, not
// served): a dialog around a DateTimePicker that reports each change.
package com.transsion.widgetslib.dialog;

import android.content.Context;

import java.util.Calendar;

public class DateTimePickerDialog extends CommonDialog {

    public interface OnTimeChangedListener {
        void onTimeChanged(Calendar calendar, int year, int month, int dayOfMonth);
    }

    public final DateTimePicker dateTimePicker;
    public OnTimeChangedListener listener;
    public String format;

    public DateTimePickerDialog(Context context, boolean showDate) {
        super(context);
        dateTimePicker = new DateTimePicker(context, showDate);
        dateTimePicker.setOnChangedListener((calendar, year, month, day) -> {
            if (listener != null) {
                listener.onTimeChanged(calendar, year, month, day);
            }
        });
        builder.setView(dateTimePicker);
    }

    /** The pattern the picked value is shown in (e.g. "yyyy-MM-dd" or "HH:mm"). */
    public void setFormat(String format) {
        this.format = format;
    }
}
