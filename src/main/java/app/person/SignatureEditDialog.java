/*
 * Inflates the same edit-text layout as the nickname dialog, filled with the current signature,
 * and shows it in a titled dialog. OK saves the trimmed text as "signature" through the activity's
 * presenter. Cancel goes to AutographCancelListener and the clear button to ClearInputListener.
 * Focus and the keyboard come from a runnable posted to the field after showing.
 */
package app.person;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.transsion.widgetslib.dialog.AlertDialog;
import com.transsion.widgetslib.dialog.CustomDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import app.binding.AutographCancelListener;
import app.binding.ClearInputListener;
import app.binding.MultiTaskRunnable;

/** Edits the signature line of the profile; OK saves it. */
public final class SignatureEditDialog {
    public final PersonInfoActivity activity;
    public EditText editText;
    public AlertDialog dialog;

    public SignatureEditDialog(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void show(String current) {
        View content = LayoutInflater.from(activity).inflate(R.layout.xn_edit_text_dialog, null, false);
        editText = content.findViewById(R.id.dialogEdit);
        editText.setText(current);
        content.findViewById(R.id.clear).setOnClickListener(new ClearInputListener(this));
        CustomDialog.Builder builder = new CustomDialog.Builder(activity, R.style.dialog_soft_input);
        builder.params.title = activity.getString(R.string.xn_signature);
        builder.setView(content);
        builder.setPositiveButton(activity.getString(R.string.xn_confirm),
                (d, which) -> activity.presenter.updateProfile(activity, "signature", editText.getText().toString().trim()));
        builder.setNegativeButton(activity.getString(R.string.xn_cancel), new AutographCancelListener(activity));
        // builder.show() returns a dialog that is already showing, which is why focus is handled
        // by the posted runnable below rather than by a show listener.
        dialog = builder.show();
        // Once the dialog is laid out, the field takes the focus and the keyboard comes up.
        editText.post(new MultiTaskRunnable(this, 0, activity));
    }
}
