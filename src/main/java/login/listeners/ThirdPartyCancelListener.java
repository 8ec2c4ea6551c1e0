/*
 * Cancel-button handler of the third-party login dialog that records which account was declined.
 */
package login.listeners;

import android.content.DialogInterface;
import android.os.Bundle;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import analytics.AnalyticsTracker;

public final class ThirdPartyCancelListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final String account;

    public ThirdPartyCancelListener(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getClass();
        final AnalyticsTracker tracker = AnalyticsTracker.get(activity);
        final Bundle bundle = new Bundle();
        // Shares its event name with the open button, so in analytics only the button value tells
        // cancel from open.
        bundle.putString("button", "cancel");
        bundle.putString("account", account);
        tracker.logEvent(bundle, "login_by_tp_button_cl");
    }
}
