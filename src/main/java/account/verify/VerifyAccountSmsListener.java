package account.verify;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

import callbacks.SmsFailureCallback;

import login.listeners.SmsRetrieverCallback;

import sms.SmsClient;

import task.TaskExecutor;
import task.TaskHandle;

public final class VerifyAccountSmsListener implements SmsCodeInput.SmsListener {
	public final VerifyAccountActivity activity;

	public VerifyAccountSmsListener(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSmsComplete() {
		VerifyAccountActivity verifyAccountActivity = this.activity;
		if (VerifyAccountActivity.checkInput(verifyAccountActivity)) {
			if (verifyAccountActivity.info.getType() == 3) {
				SmsClient client = new SmsClient(verifyAccountActivity);
				TaskHandle task = client.start();
				SmsRetrieverCallback callback = new SmsRetrieverCallback(1, 0);
				task.addSuccessListener(TaskExecutor.instance, callback);
				task.addFailureListener(new SmsFailureCallback(2, 0));
			}

			verifyAccountActivity.presenter.submit();
		}

	}

	@Override
	public final void onSmsResend() {
		VerifyAccountActivity.sendCode(this.activity);
	}
}
