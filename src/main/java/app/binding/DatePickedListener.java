/*
 * Adapts the date picker's callback to the birthday dialog and converts the month to one-based.
 */
package app.binding;

import app.person.BirthdayPickDialog;

import com.transsion.widgetslib.dialog.DatePickerDialog;

import java.util.Calendar;

public final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    public final BirthdayPickDialog listener;

    public DatePickedListener(BirthdayPickDialog dialog) {
        this.listener = dialog;
    }

    @Override
    public final void onDateSet(Calendar calendar, int year, int month, int dayOfMonth) {
        // the picker reports a zero-based month
        this.listener.onDatePicked(year, month + 1, dayOfMonth);
    }

}
