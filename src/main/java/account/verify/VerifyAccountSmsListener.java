/*
 * Reacts to the code input on the account-verification screen. When the code is complete and the
 * activity's checkInput accepts it, the presenter submits. If info type is 3, the SMS Retriever
 * client is started first, with a success callback on the main thread and a failure listener.
 * Resend passes to the activity's sendCode.
 */
package account.verify;

import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

import tasklog.LogFailureListener;

import login.listeners.SmsRetrieverCallback;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

public final class VerifyAccountSmsListener implements SmsCodeInput.SmsListener {
	public final VerifyAccountActivity activity;

	public VerifyAccountSmsListener(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSmsComplete() {
		VerifyAccountActivity verifyAccountActivity = this.activity;
		// If checkInput rejects the form, nothing is started or submitted.
		if (VerifyAccountActivity.checkInput(verifyAccountActivity)) {
			if (verifyAccountActivity.info.getType() == 3) {
				SmsRetrieverClient client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(verifyAccountActivity);
				Task<Void> task = client.startSmsRetriever();
				SmsRetrieverCallback callback = new SmsRetrieverCallback(1, 0);
				task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, callback);
				task.addOnFailureListener(new LogFailureListener(2, 0));
			}

			verifyAccountActivity.presenter.submit();
		}

	}

	@Override
	public final void onSmsResend() {
		VerifyAccountActivity.sendCode(this.activity);
	}
}
