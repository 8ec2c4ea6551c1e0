/*
 * Confirm clicks arrive through ClickListenerBase's onSingleClick and start the owner's password
 * check.
 */
package app.verify;

import android.view.View;

import common.ClickListenerBase;

/** Confirm sends the password to be checked. */
public final class ConfirmClickListener extends ClickListenerBase {
    public final VerifyPasswordDialog owner;

    public ConfirmClickListener(VerifyPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onSingleClick(View v) {
        owner.verifyPassword();
    }
}
