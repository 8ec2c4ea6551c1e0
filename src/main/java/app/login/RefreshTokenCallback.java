/*
 * Handles the response to the token refresh request started by AuthPresenter. On success it parses
 * the new access and refresh tokens and saves them with the refresh time, then tells the view. An
 * HTTP 400 whose body carries error code 400006 clears the stored account and reports token
 * expiry. Other 400 codes report failure 40104. The presenter's view is only called while it is
 * attached.
 */
package app.login;

import app.account.AccountManager;
import app.account.net.ApiCallback;
import broadcast.AccountBroadcaster;
import cleanup.AccountCleaner;
import app.format.DateCompareUtil;
import prefs.PreferencesEditor;
import prefs.PreferencesHelper;
import app.theme.ThemedBaseActivity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.LoginRes;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

public final class RefreshTokenCallback extends ApiCallback<LoginRes.SdkToken> {

    public final AuthPresenter presenter;
    /**
     * Context used for saving tokens, preferences and the login-state broadcast; AuthPresenter
     * passes the same activity for both constructor arguments.
     */
    public final Context context2;

    public RefreshTokenCallback(AuthPresenter authPresenter, ThemedBaseActivity context, ThemedBaseActivity context2) {
        super(context, LoginRes.SdkToken.class);
        this.presenter = authPresenter;
        this.context2 = context2;
    }

    @Override
    public final void onResult(String who, Object data) {
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onResponse(Call call, Response response) {
        int httpCode = response.code();
        AuthPresenter mPresenter = presenter;
        try {
            Log.d("com.palm.id.log", "refreshToken code = " + httpCode);
            boolean isSuccess = response.isSuccessful();
            Context context = context2;
            ResponseBody responseBody = response.body();
            if (isSuccess) {
                // string() reads the whole body and closes it, so this branch needs no explicit
                // close.
                String newRes = responseBody.string();
                Gson gson = new Gson();
                LoginRes.SdkToken loginRes = (LoginRes.SdkToken) gson.fromJson(newRes, LoginRes.SdkToken.class);
                AccountManager.Holder.INSTANCE.saveTokens(context, loginRes.accessToken, loginRes.refreshToken);
                PreferencesEditor edit = PreferencesHelper.get(context);
                // key_refresh_time records when this refresh succeeded, in epoch milliseconds.
                long currentTimeMillis = System.currentTimeMillis();
                edit.edit();
                edit.editor.putLong("key_refresh_time", currentTimeMillis);
                edit.save();
                if (mPresenter.isViewAttached()) {
                    mPresenter.view.onRefreshSuccess();
                }

            } else {
                if (httpCode == 400) {
                    String error = responseBody.string();
                    Log.d("com.palm.id.log", " refreshToken -----> ERROR_PARAM" + error);
                    BaseData data = (BaseData) new Gson().fromJson(error, BaseData.class);
                    Log.d("com.palm.id.log", " refreshToken -----> data.code " + data.code);
                    // For error code 400006 the account is cleared, DateCompareUtil reset and the
                    // login state broadcast with null, all before the view is notified.
                    if (data.code == 400006) {
                        AccountCleaner.clear(context);
                        DateCompareUtil.reset();
                        AccountBroadcaster.sendLoginState(context, null);
                        if (mPresenter.isViewAttached()) {
                            mPresenter.view.onTokenExpired();
                        }
                    } else {
                        if (mPresenter.isViewAttached()) {
                            mPresenter.view.onRefreshFailed(40104, "palmid refreshToken error");
                        }
                    }
                } else if (responseBody != null) {
                    // Other HTTP failures only close the unread body; the view gets no callback
                    // for them.
                    responseBody.close();
                }
            }
        } catch (Exception e) {
            // A JSON parse failure, a null body or a storage error lands here and reports the same
            // 40104 failure as a rejected 400.
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
            if (mPresenter.isViewAttached()) {
                mPresenter.view.onRefreshFailed(40104, "palmid refreshToken error");
            }
        }

    }

    /**
     * Transport errors such as a timeout report 40104 with the exception message; the inner catch
     * keeps an exception thrown by the view callback from escaping.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        AuthPresenter mPresenter = presenter;
        try {
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
            if (mPresenter.isViewAttached()) {
                mPresenter.view.onRefreshFailed(40104, e.getMessage());
            }
        } catch (Exception e1) {
            Log.d("com.palm.id.log", Log.getStackTraceString(e1));
        }

    }
}
