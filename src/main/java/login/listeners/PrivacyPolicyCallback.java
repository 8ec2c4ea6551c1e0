/*
 * Handles taps on the privacy policy link: records the tap, then shows the policy either from its
 * web address or as a local document.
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
 * Privacy policy click callback
 */
public final class PrivacyPolicyCallback implements ClickableTextSpan.Callback {
    public final LoginActivity activity;

    public PrivacyPolicyCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        activity.getClass();
        AnalyticsTracker.get(activity).logEvent(null, "privacy_policy_cl");

        final String url = AnalyticsUtil.getPrivacyPolicyUrl(activity);
        // TextUtils.isEmpty treats null and empty alike, so a missing URL falls back to the
        // presenter's local Policy document.
        if (TextUtils.isEmpty(url)) {
            activity.presenter.showLocalDocument("Policy");
        } else {
            // A non-empty URL passes through UrlBuilder.build before it loads in the web view
            // under the privacy policy title.
            WebViewActivity.start(activity, R.string.xn_privacy_policy, UrlBuilder.build(url));
        }
    }
}
