/*
 * Captcha input listener that, on a resend request, logs the tap while the captcha is shown and
 * fetches a fresh image.
 */
package login.listeners;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.CaptchaCodeInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import analytics.AnalyticsTracker;

/**
 * Picture Verification Code Refresh
 */
public final class CaptchaRefreshListener implements CaptchaCodeInput.CaptchaListener {
    public final LoginActivity activity;

    public CaptchaRefreshListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptchaResend() {
        // The analytics event is sent only when the presenter reports the captcha as visible.
        if (activity.presenter.captchaVisible) {
            AnalyticsTracker.get(activity).logEvent(null, "pic_verify_cl");
        }
        // Skipped while another request is in flight, so repeated taps do not start parallel
        // refreshes or stack loading indicators.
        if (!activity.presenter.isRequesting()) {
            activity.showLoading(activity.getString(R.string.xn_loading));
            activity.presenter.refreshCaptcha(null);
        }
    }
}
