/*
 * Builds a titled dialog whose body is a single-choice list of the three gender labels, with the
 * current code checked. Tapping an item dismisses the dialog and saves the tapped position as
 * "gender" through the activity's presenter. Cancel goes to SexualCancelListener, which receives
 * this object.
 */
package app.person;

import android.content.Context;

import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import app.binding.SexualCancelListener;

/** Picks the gender of the profile (the app's codes: 0 not said, 1 male, 2 female; the item's position is its code); a pick is saved. */
public final class GenderPickDialog {
    public final Context context;
    public final PersonInfoActivity activity;
    public androidx.appcompat.app.AlertDialog dialog;

    public GenderPickDialog(PersonInfoActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public void show(int current) {
        CharSequence[] items = {activity.getString(R.string.xn_secret), activity.getString(R.string.xn_male),
                activity.getString(R.string.xn_female)};
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.style.dialog_soft_input);
        builder.params.title = activity.getString(R.string.xn_gender);
        builder.setNegativeButton(activity.getString(R.string.xn_cancel), new SexualCancelListener(this));
        dialog = builder.create();
        android.widget.ListView list = new android.widget.ListView(activity);
        list.setAdapter(new android.widget.ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, items));
        list.setChoiceMode(android.widget.ListView.CHOICE_MODE_SINGLE);
        // A code out of range, such as -1 or 3, leaves no item checked instead of failing.
        if (current >= 0 && current < items.length) {
            list.setItemChecked(current, true);
        }
        // The lambda reads the dialog field when the item is tapped; it is assigned above, so the
        // tap dismisses the dialog this call created unless show has run again since.
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The position doubles as the code, following the order of items: 0 not said, 1 male,
            // 2 female.
            activity.presenter.updateProfile(activity, "gender", position);
        });
        dialog.setView(list);
        dialog.show();
    }
}
