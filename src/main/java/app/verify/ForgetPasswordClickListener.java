package app.verify;

import android.view.View;

/** "Forgot password" leaves the check (the reset flow starts from the sign-in screens). */
public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final VerifyPasswordDialog owner;

    public ForgetPasswordClickListener(VerifyPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
