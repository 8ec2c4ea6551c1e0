/*
 * Handles the agreement check box. Each time the box becomes checked, the policy versions the user
 * is agreeing to are read from two preference files and logged as an authorize_cl analytics event.
 * Whether checked or unchecked, the new state is then copied onto the activity's extra agreement
 * check box when one exists.
 */
package login.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import analytics.AnalyticsTracker;

public final class AuthorizeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public AuthorizeCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.getClass();
            AnalyticsTracker.get(activity).getClass();

            // The ext_ versions live in a preference file named after the package and default to
            // an empty string when never stored.
            final SharedPreferences extSp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
            final String extPrivacyVersion = extSp.getString("ext_privacy_policy_version", "");
            final String extAgreementVersion = extSp.getString("ext_user_agreement_version", "");
            final String extDeveloperVersion = extSp.getString("ext_developer_policy_version", "");

            final Context appContext = activity.getApplicationContext();
            final SharedPreferences sp = appContext.getSharedPreferences("AccountPrefs", Context.MODE_PRIVATE);
            final AnalyticsTracker tracker = AnalyticsTracker.get(activity);
            // A version stored in AccountPrefs takes precedence; the bundled string resource
            // supplies the value only when none is stored.
            final String privacyVersion = sp.getString(
                    "privacy_version", appContext.getString(R.string.xn_privacy_version));
            final String agreementVersion = sp.getString(
                    "user_agreement_version", appContext.getString(R.string.xn_user_agreement_version));

            final Context context = tracker.context;
            final Resources r = context.getResources();
            final Bundle b = new Bundle();
            b.putString("pv", privacyVersion);
            b.putString("uav", agreementVersion);
            b.putString("ext_pv", extPrivacyVersion);
            b.putString("ext_uav", extAgreementVersion);
            b.putString("ext_dpv", extDeveloperVersion);
            // dt records the click time in epoch milliseconds.
            b.putLong("dt", System.currentTimeMillis());
            // The language comes from the first locale of the tracker's context configuration and
            // is left out of the event when that context has no resources.
            if (r != null) {
                b.putString("lang", context.getResources().getConfiguration().getLocales().get(0).getLanguage());
            }
            tracker.logEvent(b, "authorize_cl");
        }
        // This also runs for unchecked states, so unticking this box unticks the extra one too.
        CompoundButton extraCheckBox = activity.extraAgreeCheckBox;
        if (extraCheckBox != null) {
            extraCheckBox.setChecked(isChecked);
        }
    }
}
