/*
 * Click handler for the login mode toggle.
 */
package login.listeners;

import android.view.View;

import com.transsion.xuanniao.account.login.view.LoginActivity;

/**
 * Switches the login mode on click
 */
public final class LoginModeClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public LoginModeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Always passes true to switchLoginMode, whichever view was clicked.
        activity.switchLoginMode(true);
    }
}
