/*
 * Dialog button handler that confirms turning step notifications off. It closes the dialog,
 * detaches the activity's dismiss listener, saves false through the view model, and then sets both
 * the switch and the live value to off.
 */
package com.transsion.module.mine.view.activity;

import android.widget.CompoundButton;

import com.transsion.common.view.CurrencyDialog;
import com.transsion.common.view.DialogClickListener;

public final class RevertSwitchCallback implements DialogClickListener {
    public final MessageSettingsActivity activity;

    public final CompoundButton switchView;

    public RevertSwitchCallback(CompoundButton compoundButton, MessageSettingsActivity messageSettingsActivity) {
        this.activity = messageSettingsActivity;
        this.switchView = compoundButton;
    }

    @Override
    public final void onClick(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
        MessageSettingsActivity messageSettingsActivity = this.activity;
        CurrencyDialog.Builder dialogBuilder = messageSettingsActivity.getDialogBuilder();
        // The activity may not hold a dialog builder, so the dismiss listener is cleared only when
        // one exists.
        if (dialogBuilder != null) {
            dialogBuilder.getDialogBean().setMOnDismissListener(null);
        }
        // The off state is saved first, and then the switch and the observable value are set so
        // the UI shows it.
        messageSettingsActivity.getViewModel().updateStepNotification(false);
        this.switchView.setChecked(false);
        messageSettingsActivity.getViewModel().getStepNotificationSwitch().setValue(Boolean.FALSE);
    }
}
