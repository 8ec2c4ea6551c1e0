package app.binding;

import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.widget.PasswordInput;

import app.verify.VerifyPasswordDialog;

/** Ties the password check dialog to the profile screen that asked for it. */
public final class VerifyPageBinding {
    public final PersonInfoActivity caller;
    public final Page page;

    public VerifyPageBinding(PersonInfoActivity caller, VerifyPasswordDialog dialog) {
        this.caller = caller;
        this.page = new Page(dialog);
        caller.presenter.verifyDialog = dialog;
    }

    /** The dialog's password page. */
    public static final class Page {
        public final VerifyPasswordDialog dialog;
        public final PasswordInput input;

        Page(VerifyPasswordDialog dialog) {
            this.dialog = dialog;
            this.input = dialog.passwordInput;
        }

        /** Brings the page up to date after a reply (error text, confirm button). */
        public void refresh(PersonInfoActivity caller) {
            dialog.updateConfirmState();
        }
    }
}
