/*
 * Shows a date picker that starts on the stored birthday or today and cannot go past today. A
 * picked date is handed to DatePickedListener with the picker's 0-based month. onDatePicked writes
 * the birthday through the activity's presenter. Cancel goes to a listener that holds the activity
 * through a weak reference.
 */
package app.person;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import app.binding.BirthdayCancelListener;
import app.binding.DatePickedListener;

/** Picks the birthday ("yyyy-MM-dd" in the profile); a picked date is saved. */
public final class BirthdayPickDialog {
    public final PersonInfoActivity activity;
    public android.app.DatePickerDialog dialog;

    public BirthdayPickDialog(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void show(String current) {
        Calendar calendar = Calendar.getInstance();
        // Only text shaped like dddd-dd-dd is parsed; null or any other form leaves today.
        // Example: "1990-07-15" sets year 1990, Calendar month 6 (months count from 0) and day 15.
        if (current != null && current.matches("\\d{4}-\\d{2}-\\d{2}")) {
            calendar.set(Integer.parseInt(current.substring(0, 4)), Integer.parseInt(current.substring(5, 7)) - 1,
                    Integer.parseInt(current.substring(8, 10)));
        }
        DatePickedListener picked = new DatePickedListener(this);
        dialog = new android.app.DatePickerDialog(activity, (view, year, month, day) -> {
            Calendar date = Calendar.getInstance();
            date.set(year, month, day);
            picked.onDateSet(date, year, month, day);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The upper bound is the moment show runs, so no future birthday can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.setButton(android.app.DatePickerDialog.BUTTON_NEGATIVE, activity.getString(R.string.xn_cancel),
                new BirthdayCancelListener(new WeakReference<>(activity)));
        dialog.show();
    }

    /** [month] 1-based. */
    public void onDatePicked(int year, int month, int day) {
        // Example: 1990, 7, 5 gives "1990-07-05"; Locale.US keeps the digits ASCII whatever the
        // device language is.
        activity.presenter.updateProfile(activity, "birthday", String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
    }
}
