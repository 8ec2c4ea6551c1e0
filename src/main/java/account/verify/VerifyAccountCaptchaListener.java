/*
 * Passes the captcha widget's resend request to the account-verification presenter; unlike the
 * email and phone listeners it shows no loading dialog first.
 */
package account.verify;

import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.verify.view.VerifyAccountActivity;

public final class VerifyAccountCaptchaListener implements CaptchaCodeInput.CaptchaListener {
	public final VerifyAccountActivity activity;

	public VerifyAccountCaptchaListener(VerifyAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCaptchaResend() {
		this.activity.presenter.resend();
	}
}
