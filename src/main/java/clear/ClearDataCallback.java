package clear;

import com.transsion.xuanniao.account.center.view.ClearDataActivity;

import presenter.ClearDataPresenter;

/** The clear-data presenter's way back to its screen. */
public final class ClearDataCallback implements ClearDataPresenter.Callback {
    public final ClearDataActivity activity;

    public ClearDataCallback(ClearDataActivity activity) {
        this.activity = activity;
    }
}
