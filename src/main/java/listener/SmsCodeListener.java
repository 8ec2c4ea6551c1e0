package listener;

import com.transsion.xuanniao.account.bind.phone.view.BindingPhoneActivity;
import com.transsion.xuanniao.account.comm.widget.SmsCodeInput;

/** "Get code" of the phone binding sends a code to the number; the bind button submits it. */
public final class SmsCodeListener implements SmsCodeInput.SmsListener {
    public final BindingPhoneActivity activity;

    public SmsCodeListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsComplete() {
        BindingPhoneActivity.updateGetCodeEnable(activity);
    }

    @Override
    public void onSmsResend() {
        activity.presenter.requestSmsCode();
    }
}
