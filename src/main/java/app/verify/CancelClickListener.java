/*
 * Closes the dialog the click reports, whatever the clicked button's which value is.
 */
package app.verify;

import android.content.DialogInterface;

/** Cancel closes the password check. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final VerifyPasswordDialog owner;

    public CancelClickListener(VerifyPasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
