package listener;

import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;

/** A tap on the captcha picture of the phone binding asks for a new one. */
public final class CaptchaListener implements CaptchaCodeInput.CaptchaListener {
    public final BindingPhoneActivity activity;

    public CaptchaListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptchaResend() {
        activity.presenter.refreshCaptcha();
    }
}
