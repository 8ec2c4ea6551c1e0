package account.verify;

import android.text.TextUtils;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

import kotlinx.coroutines.e0_2;

import analytics.AnalyticsTracker;

import callbacks.SmsSuccessCallback;

import session.AccountManager;

import sms.SmsClient;

import task.TaskExecutor;
import task.TaskHandle;

public final class VerifyPhoneSmsListener implements SmsCodeInput.SmsListener {
	public final VerifyPhoneActivity activity;

	public VerifyPhoneSmsListener(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSmsComplete() {
		VerifyPhoneActivity verifyPhoneActivity = this.activity;
		// A logged-in user must enter the saved number. It is compared as "code-phone": code 44
		// and phone 7700 give "44-7700", which must equal account.phone exactly.
		if (verifyPhoneActivity.getApplicationContext().getSharedPreferences("AccountPrefs", 0).getBoolean("is_logged_in", false)) {
			AccountRes account = AccountManager.AccountManagerHolder.instance.getAccount(verifyPhoneActivity);
			if (account != null) {
				String current = verifyPhoneActivity.presenter.getCountryCode() + "-" + verifyPhoneActivity.getPhone();
				if (!TextUtils.equals(current, account.phone)) {
					VerifyPhoneActivity.handleAccountMismatch(verifyPhoneActivity);
					return;
				}
			}
		}
		AnalyticsTracker.getInstance(verifyPhoneActivity).track(null, "reset_by_phone_verify_next_cl");
		// Unlike the account screen, SMS retrieval always starts here. submit runs right after and
		// does not wait for the task.
		SmsClient client = new SmsClient(verifyPhoneActivity);
		TaskHandle task = client.start();
		SmsSuccessCallback callback = new SmsSuccessCallback(1, 0);
		task.addSuccessListener(TaskExecutor.instance, callback);
		task.addFailureListener(new e0_2(0));
		verifyPhoneActivity.presenter.submit();
	}

	@Override
	public final void onSmsResend() {
		VerifyPhoneActivity.sendCode(this.activity);
	}
}
