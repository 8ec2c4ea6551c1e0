/*
 * Open-button handler of the third-party login dialog: records the choice for the account, then
 * starts login in the given mode.
 */
package login.listeners;

import android.content.DialogInterface;
import android.os.Bundle;

import com.transsion.xuanniao.account.login.view.LoginActivity;

import analytics.AnalyticsTracker;

public final class ThirdPartyOpenListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final String account;
    public final int mode;

    public ThirdPartyOpenListener(LoginActivity activity, String account, int mode) {
        this.activity = activity;
        this.account = account;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.getClass();
        final AnalyticsTracker tracker = AnalyticsTracker.get(activity);
        final Bundle bundle = new Bundle();
        bundle.putString("button", "open");
        bundle.putString("account", account);
        // This is the same event name the cancel handler uses; button=open tells the two apart.
        tracker.logEvent(bundle, "login_by_tp_button_cl");
        // Logging happens before login starts, so the click is recorded even if the login then
        // fails.
        activity.presenter.loginWithThirdParty(mode);
    }
}
