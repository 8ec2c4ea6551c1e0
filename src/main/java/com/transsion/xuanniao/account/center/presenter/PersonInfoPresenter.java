package com.transsion.xuanniao.account.center.presenter;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CommReq;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.format.LoginNavigator;
import app.util.AnalyticsUtil;
import app.verify.VerifyPasswordDialog;

/** The profile screen's presenter. */
public class PersonInfoPresenter {
    /** Set once the password check before changing the account ID has passed. */
    public boolean identityVerified;
    /** The password check on screen (set by VerifyPageBinding). */
    public VerifyPasswordDialog verifyDialog;

    /**
     * The identity check passed: its dialog closes. The change of the account ID that would follow
     * is not in the source (no screen or request for it), so nothing opens after.
     */
    public void proceed() {
        identityVerified = true;
        verifyDialog.dialog.dismiss();
    }

    /** Saves one profile field ("nickname", "signature", "birthday", "gender") on the server, then locally. */
    public void updateProfile(PersonInfoActivity activity, String field, Object value) {
        if (!LoginNavigator.isNetworkAvailable(activity)) {
            LoginNavigator.Holder.INSTANCE.showNetworkError(activity);
            return;
        }
        activity.showDialog(activity.getString(R.string.xn_loading));
        Map<String, Object> body = new HashMap<>();
        body.put(field, value);
        ApiCallback<BaseData> callback = new ApiCallback<BaseData>(activity, BaseData.class) {
            @Override
            public void onResult(String path, Object result) {
                activity.dismissDialog();
                AccountManager manager = AccountManager.Holder.INSTANCE;
                AccountRes account = manager.getAccount(activity);
                if (account == null) {
                    account = new AccountRes();
                }
                switch (field) {
                    case "nickname":
                        account.nickname = (String) value;
                        break;
                    case "signature":
                        account.signature = (String) value;
                        break;
                    case "birthday":
                        account.birthday = (String) value;
                        break;
                    default:
                        account.gender = (Integer) value;
                }
                manager.saveAccount(activity, account);
                activity.showProfile();
            }

            @Override
            public void onRetry() {
                updateProfile(activity, field, value);
            }
        };
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        callback.signer = header;
        Object req = CommReq.generateReq(activity, header, body);
        NetworkProxy.postAsync(activity, AnalyticsUtil.buildUrl("/sdk/account/update-profile-crypt"), req, callback);
    }
}
