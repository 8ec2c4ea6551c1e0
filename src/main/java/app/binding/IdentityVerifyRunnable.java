/*
 * Starts identity verification from the personal info screen. It logs an identity_verify_show
 * event with source CI, shows a password verification dialog on the activity, and then attaches a
 * page binding to that dialog.
 */
package app.binding;

import android.os.Bundle;
import android.text.TextUtils;

import analytics.AnalyticsTracker;
import app.person.IdentityCheckCallback;
import app.verify.VerifyPasswordDialog;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

public final class IdentityVerifyRunnable implements Runnable {

    public final Object holder;

    public IdentityVerifyRunnable(IdentityCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        PersonInfoActivity activity = ((IdentityCheckCallback) this.holder).activity;
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
        tracker.getClass();
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty("CI")) {
            bundle.putString("source", "CI");
        }
        // The event is logged before the dialog appears, so it is counted even if the user closes
        // the dialog at once.
        tracker.logEvent(bundle, "identity_verify_show");
        VerifyPasswordDialog verifyPasswordDialog = new VerifyPasswordDialog();
        verifyPasswordDialog.show(activity);
        // The binding is created and assigned only after show returns, and it gets both the
        // activity and this dialog instance.
        VerifyPageBinding verifyPageBinding = new VerifyPageBinding(activity, verifyPasswordDialog);
        verifyPasswordDialog.pageBinding = verifyPageBinding;
    }
}
