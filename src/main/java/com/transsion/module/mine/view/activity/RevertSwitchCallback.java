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
    public final void onConfirm(androidx.appcompat.app.b_2 dialog) {
        dialog.dismiss();
        MessageSettingsActivity messageSettingsActivity = this.activity;
        // A null dialogListener is allowed; only the listener clearing is skipped.
        CurrencyDialog.Builder dialogBuilder = messageSettingsActivity.dialogListener;
        if (dialogBuilder != null) {
            dialogBuilder.dialog.setMOnDismissListener(null);
        }
        // Saved state, the visible switch and switchChecked are all set to false, in this order.
        messageSettingsActivity.getViewModel().saveSwitchState(false);
        this.switchView.setChecked(false);
        messageSettingsActivity.getViewModel().switchChecked.k(Boolean.FALSE);
    }
}
