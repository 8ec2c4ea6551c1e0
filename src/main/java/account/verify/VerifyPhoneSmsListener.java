/*
 * Handles completion and resend on the phone-verification code input. For a logged-in user with a
 * saved account, it builds the phone as the country code, "-" and the entered number, and compares
 * it with the saved phone. On a difference it calls handleAccountMismatch and stops. Otherwise it
 * records "reset_by_phone_verify_next_cl", starts the SMS Retriever and submits. Resend passes to
 * sendCode.
 */
package account.verify;

import android.text.TextUtils;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import tasklog.LogFailureListener;

import analytics.AnalyticsTracker;

import login.listeners.SmsRetrieverCallback;

import app.account.AccountManager;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

public final class VerifyPhoneSmsListener implements SmsCodeInput.SmsListener {
	public final VerifyPhoneActivity activity;

	public VerifyPhoneSmsListener(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSmsComplete() {
		VerifyPhoneActivity verifyPhoneActivity = this.activity;
		if (verifyPhoneActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
			AccountRes account = AccountManager.AccountManagerHolder.instance.getAccount(verifyPhoneActivity);
			if (account != null) {
				// Example: code "1" and number "5550100" give "1-5550100", which must equal
				// account.phone exactly; a saved value with a leading "+" or another separator
				// counts as a mismatch.
				String current = verifyPhoneActivity.presenter.getCountryCode() + "-" + verifyPhoneActivity.getPhone();
				if (!TextUtils.equals(current, account.phone)) {
					VerifyPhoneActivity.handleAccountMismatch(verifyPhoneActivity);
					return;
				}
			}
		}
		AnalyticsTracker.getInstance(verifyPhoneActivity).track(null, "reset_by_phone_verify_next_cl");
		// Unlike the account screen, the retriever starts on every completion that passes the
		// account check, with no type check, and before submit is called.
		SmsRetrieverClient client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(verifyPhoneActivity);
		Task<Void> task = client.startSmsRetriever();
		SmsRetrieverCallback callback = new SmsRetrieverCallback(1, 0);
		task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
		task.addOnFailureListener(new LogFailureListener(0, 0));
		verifyPhoneActivity.presenter.submit();
	}

	@Override
	public final void onSmsResend() {
		VerifyPhoneActivity.sendCode(this.activity);
	}
}
