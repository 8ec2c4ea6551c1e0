// Stand-in for the widget library's date/time wheel picker (maker's OS widget library, not served):
// the platform date or time picker around a Calendar.
package com.transsion.widgetslib.dialog;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {
    /** The selected date and time; after changing it directly, call {@link #updateCalendar()}. */
    public final Calendar calendar = Calendar.getInstance();
    private final boolean showDate;
    private android.widget.DatePicker datePicker;
    private TimePicker timePicker;
    private OnChangedListener listener;
    private boolean updating;

    /** The picked calendar and its year, month (0-based) and day. */
    public interface OnChangedListener {
        void onChanged(Calendar calendar, int year, int month, int dayOfMonth);
    }

    public DateTimePicker(Context context, boolean showDate) {
        super(context);
        this.showDate = showDate;
        if (showDate) {
            datePicker = new android.widget.DatePicker(context);
            addView(datePicker);
        } else {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(android.text.format.DateFormat.is24HourFormat(context));
            addView(timePicker);
        }
        updateCalendar();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setMinDate(long minDate) {
        if (datePicker != null) {
            datePicker.setMinDate(minDate);
        }
    }

    public void setMaxDate(long maxDate) {
        if (datePicker != null) {
            datePicker.setMaxDate(maxDate);
        }
    }

    /** Shows the calendar's current value in the picker. */
    public void updateCalendar() {
        updating = true;
        if (showDate) {
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> {
                        calendar.set(year, month, day);
                        changed();
                    });
        } else {
            timePicker.setOnTimeChangedListener(null);
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener((view, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                changed();
            });
        }
        updating = false;
    }

    private void changed() {
        if (!updating && listener != null) {
            listener.onChanged(calendar, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setWheelBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
