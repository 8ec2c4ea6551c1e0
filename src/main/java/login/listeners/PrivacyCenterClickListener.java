/*
 * Opens the privacy center screen from the login page after the presenter has prepared it.
 */
package login.listeners;

import android.content.Intent;
import android.view.View;

import com.transsion.xuanniao.account.help.view.PrivacyCenterActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;

import presenter.LoginPresenter;

/**
 * Opens the privacy center
 */
public final class PrivacyCenterClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public PrivacyCenterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final Intent intent = new Intent(activity, PrivacyCenterActivity.class);
        final LoginPresenter presenter = activity.presenter;
        // Called before startActivity, so whatever the presenter sets up is in place before the
        // new screen starts.
        presenter.preparePrivacyCenter();
        // is_oobe is always false on this path.
        intent.putExtra("is_oobe", false);
        activity.startActivity(intent);
    }
}
