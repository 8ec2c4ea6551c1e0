/*
 * Negative-button handler of the SMS reminder dialog built by SmsCodeListener; its click only
 * dereferences the activity and the account manager instance, and it requests no code.
 */
package login.listeners;

import android.content.DialogInterface;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import app.account.AccountManager;

public final class DialogIgnoreListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public DialogIgnoreListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getClass();
        AccountManager.Holder.INSTANCE.getClass();
    }
}
