/*
 * Handles completion and resend on the email-verification code input. If the "is_logged_in" flag
 * in "AccountPrefs" is set and a saved account's email differs from the entered one, it passes to
 * handleAccountMismatch and stops. Otherwise it records "reset_by_email_verify_next_cl" and
 * submits. Resend passes to the activity's sendCode.
 */
package account.verify;

import android.text.TextUtils;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;

import analytics.AnalyticsTracker;

import app.account.AccountManager;

public final class VerifyEmailSmsListener implements SmsCodeInput.SmsListener {
	public final VerifyEmailActivity activity;

	public VerifyEmailSmsListener(VerifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSmsComplete() {
		VerifyEmailActivity activity = this.activity;

		if (activity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
			AccountRes savedAccount = AccountManager.AccountManagerHolder.instance.getAccount(activity);
			// A logged-in user with no saved account skips the check; TextUtils.equals counts two
			// nulls as equal.
			if (savedAccount != null && !TextUtils.equals(activity.getEmail(), savedAccount.email)) {
				VerifyEmailActivity.handleAccountMismatch(activity);
				return;
			}
		}

		AnalyticsTracker.getInstance(activity).track(null, "reset_by_email_verify_next_cl");
		activity.presenter.submit();
	}

	@Override
	public final void onSmsResend() {
		VerifyEmailActivity.sendCode(this.activity);
	}
}
