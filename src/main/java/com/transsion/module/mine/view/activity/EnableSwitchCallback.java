/*
 * Dialog confirm handler that closes the dialog, turns the given switch back on and sets the
 * activity's step-notification live value to true. This keeps the visible switch and the view
 * model state in agreement.
 */
package com.transsion.module.mine.view.activity;

import android.widget.CompoundButton;

import com.transsion.common.view.DialogClickListener;

public final class EnableSwitchCallback implements DialogClickListener {

    public final CompoundButton switchView;

    public final MessageSettingsActivity activity;

    public EnableSwitchCallback(CompoundButton compoundButton, MessageSettingsActivity messageSettingsActivity) {
        this.switchView = compoundButton;
        this.activity = messageSettingsActivity;
    }

    @Override
    public final void onClick(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
        this.switchView.setChecked(true);
        this.activity.getViewModel().getStepNotificationSwitch().setValue(Boolean.TRUE);
    }
}
