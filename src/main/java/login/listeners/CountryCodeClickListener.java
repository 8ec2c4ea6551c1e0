/*
 * Reacts to a tap on the country code part of the account input. It logs the tap with the current
 * country, opens the country picker for a result, then logs that the picker was shown.
 */
package login.listeners;

import android.content.Intent;
import android.os.Bundle;

import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.login.view.CountrySelectActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import analytics.AnalyticsTracker;

/**
 * Opens the country selection when the country code is clicked
 */
public final class CountryCodeClickListener implements AccountInput.InputListener {
    public final LoginActivity activity;

    public CountryCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCcClick() {
        activity.getClass();
        final AnalyticsTracker tracker = AnalyticsTracker.get(activity);
        final String countryCode = activity.presenter.getCountryCode();
        final Bundle bundle = new Bundle();
        bundle.putString("country", countryCode);
        tracker.logEvent(bundle, "modify_mcc_cl");
        // The current code and name travel as extras, and the picker's answer returns to the
        // activity under countryRequestCode.
        final Intent intent = new Intent(activity, CountrySelectActivity.class);
        intent.putExtra("countryCode", activity.presenter.getCountryCode());
        intent.putExtra("countryName", activity.presenter.countryName);
        activity.startActivityForResult(intent, activity.countryRequestCode);

        activity.getClass();
        // startActivityForResult only queues the launch, so this event is logged before the picker
        // is actually on screen.
        AnalyticsTracker.get(activity).logEvent(null, "modify_mcc_show");
    }
}
