/*
 * Inflates the edit-text layout, fills it with the current nickname and wraps it in a titled
 * dialog. OK saves the trimmed text as "nickname" through the activity's presenter. Cancel goes to
 * NameCancelListener and the clear button to ClearTextListener. SoftInputShowListener receives
 * this object when the dialog appears, and the editText and dialog fields hold the views of the
 * latest call.
 */
package app.person;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.transsion.widgetslib.dialog.AlertDialog;
import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import app.binding.ClearTextListener;
import app.binding.NameCancelListener;
import app.binding.SoftInputShowListener;

/** Edits the nickname: a text field with a clear button; OK saves it to the profile. */
public final class NameEditDialog {
    public final PersonInfoActivity activity;
    public EditText editText;
    public AlertDialog dialog;

    public NameEditDialog(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void show(String current) {
        View content = LayoutInflater.from(activity).inflate(R.layout.xn_edit_text_dialog, null, false);
        editText = content.findViewById(R.id.dialogEdit);
        editText.setText(current);
        content.findViewById(R.id.clear).setOnClickListener(new ClearTextListener(this));
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.style.dialog_soft_input);
        builder.params.title = activity.getString(R.string.xn_nickname);
        builder.setView(content);
        builder.setPositiveButton(activity.getString(R.string.xn_confirm),
                (d, which) -> activity.presenter.updateProfile(activity, "nickname", editText.getText().toString().trim()));
        builder.setNegativeButton(activity.getString(R.string.xn_cancel), new NameCancelListener(activity));
        dialog = builder.create();
        // Set before show so the listener runs for this showing.
        dialog.setOnShowListener(new SoftInputShowListener(this, activity));
        dialog.show();
    }
}
