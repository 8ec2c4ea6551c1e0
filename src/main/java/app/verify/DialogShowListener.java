/*
 * When the dialog appears, focus goes to the edit field inside the owner's password input; while
 * that input is still null, nothing happens.
 */
package app.verify;

import android.content.DialogInterface;

/** Once shown, the password field takes the focus. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final VerifyPasswordDialog owner;

    public DialogShowListener(VerifyPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (owner.passwordInput != null) {
            owner.passwordInput.getEdit().requestFocus();
        }
    }
}
