package app.verify;

import android.content.DialogInterface;

/** Closing the dialog stops the lockout countdown (it starts again from the saved end time). */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final VerifyPasswordDialog owner;

    public DialogDismissListener(VerifyPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.countdown != null) {
            owner.countdown.cancel();
        }
    }
}
