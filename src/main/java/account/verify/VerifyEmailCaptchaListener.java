/*
 * Handles a captcha resend on the email-verification screen by showing the xn_loading dialog and
 * then calling the presenter's resend.
 */
package account.verify;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.verify.view.VerifyEmailActivity;

public final class VerifyEmailCaptchaListener implements CaptchaCodeInput.CaptchaListener {
	public final VerifyEmailActivity activity;

	public VerifyEmailCaptchaListener(VerifyEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCaptchaResend() {
		VerifyEmailActivity verifyEmailActivity = this.activity;
		verifyEmailActivity.showDialog(verifyEmailActivity.getString(R.string.xn_loading));
		verifyEmailActivity.presenter.resend();
	}
}
