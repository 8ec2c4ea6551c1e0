/*
 * Mirrors every change of the box it is attached to onto the activity's main agreement check box,
 * in either direction.
 */
package login.listeners;

import android.widget.CompoundButton;

import com.transsion.xuanniao.account.login.view.LoginActivity;

/**
 * Keeps the main agreement check box in sync
 */
public final class CheckboxSyncListener implements CompoundButton.OnCheckedChangeListener {
    public final LoginActivity activity;

    public CheckboxSyncListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // mainAgreeCheckBox must be non-null here, unlike extraAgreeCheckBox, which the authorize
        // listener checks first.
        activity.mainAgreeCheckBox.setChecked(isChecked);
    }
}
