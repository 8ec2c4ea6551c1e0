/*
 * Handles a captcha resend on the phone-verification screen by showing the xn_loading dialog and
 * then calling the presenter's resend.
 */
package account.verify;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.verify.view.VerifyPhoneActivity;

public final class VerifyPhoneCaptchaListener implements CaptchaCodeInput.CaptchaListener {
	public final VerifyPhoneActivity activity;

	public VerifyPhoneCaptchaListener(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCaptchaResend() {
		VerifyPhoneActivity verifyPhoneActivity = this.activity;
		verifyPhoneActivity.showDialog(verifyPhoneActivity.getString(R.string.xn_loading));
		verifyPhoneActivity.presenter.resend();
	}
}
