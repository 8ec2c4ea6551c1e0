/*
 * Focuses the name dialog's text field and raises the soft keyboard as soon as the dialog is
 * shown.
 */
package app.binding;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import app.person.NameEditDialog;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

public final class SoftInputShowListener implements DialogInterface.OnShowListener {

    public final Context context;

    public final NameEditDialog dialogHolder;

    public SoftInputShowListener(NameEditDialog holder, PersonInfoActivity activity) {
        this.dialogHolder = holder;
        this.context = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        NameEditDialog holder = this.dialogHolder;
        // The field must be focusable, including in touch mode, before requestFocus, because
        // requestFocus fails on a view that is not focusable.
        holder.editText.setFocusable(true);
        holder.editText.setFocusableInTouchMode(true);
        holder.editText.requestFocus();
        ((InputMethodManager) this.context.getApplicationContext().getSystemService("input_method")).showSoftInput(holder.editText, 1);
    }

}
