package presenter;

import com.transsion.xuanniao.account.model.data.AccountRes;

/** The clear-data step's account and the way back to its screen. */
public final class ClearDataPresenter {
    /** The screen, as the presenter reaches it. */
    public interface Callback {
    }

    public final AccountRes accountRes;
    public final Callback callback;

    public ClearDataPresenter(AccountRes accountRes, Callback callback) {
        this.accountRes = accountRes;
        this.callback = callback;
    }
}
