// Stand-in for com.transsion.widgetslib.dialog.DatePickerDialog's listener types (maker's OS widget
// library, not served).
package com.transsion.widgetslib.dialog;

import java.util.Calendar;

public class DatePickerDialog {

    /** The date confirmed; month is 0-based. */
    public interface OnDateSetListener {
        void onDateSet(Calendar calendar, int year, int month, int dayOfMonth);
    }

    /** The date shown by the wheels changed; month is 0-based. */
    public interface OnDateChangedListener {
        void onDateChanged(Calendar calendar, int year, int month, int dayOfMonth);
    }
}
