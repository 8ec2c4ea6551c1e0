package app.person;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;

import app.binding.IdentityVerifyRunnable;

/** Before the account ID changes, the user proves it is them: the password check is shown. */
public final class IdentityCheckCallback {
    public final PersonInfoActivity activity;

    public IdentityCheckCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.runOnUiThread(new IdentityVerifyRunnable(this));
    }
}
