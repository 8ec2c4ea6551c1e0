package login.listeners;

import com.transsion.xuanniao.account.comm.widget.AccountInput;
import com.transsion.xuanniao.account.login.view.LoginActivity;

/** The login page as the login id field sees it: its focus changes are stamped on the page's state. */
public final class LoginPageHolder implements AccountInput.EditFocusListener {
    public final LoginActivity owner;

    public LoginPageHolder(LoginActivity owner) {
        this.owner = owner;
    }
}
