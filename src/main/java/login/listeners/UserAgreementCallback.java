/*
 * Handles taps on the user agreement link: records the tap, then shows the agreement from its URL
 * or, when there is no URL, as a local document.
 */
package login.listeners;

import app.format.UrlBuilder;
import app.util.AnalyticsUtil;

import android.text.TextUtils;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.help.view.WebViewActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import analytics.AnalyticsTracker;
import span.ClickableTextSpan;

/**
 * User agreement click callback
 */
public final class UserAgreementCallback implements ClickableTextSpan.Callback {
    public final LoginActivity activity;

    public UserAgreementCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.getClass();
        AnalyticsTracker.get(activity).logEvent(null, "user_agreement_cl");

        final String url = AnalyticsUtil.getUserAgreementUrl(activity);
        // A null or empty URL falls back to the presenter's local usage document.
        if (TextUtils.isEmpty(url)) {
            activity.presenter.showLocalDocument("usage");
        } else {
            // A non-empty URL passes through UrlBuilder.build and opens under the user agreement
            // title.
            WebViewActivity.start(activity, R.string.xn_user_agreement, UrlBuilder.build(url));
        }
    }
}
