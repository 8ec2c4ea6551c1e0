/*
 * Handles the reply of the auth-code exchange made for an SDK auth request. A token reply is
 * packed as JSON under token_info in a Bundle, which becomes the request's result. An error passes
 * its code and message to the request. A retry runs the exchange again with the same request id
 * and code.
 */
package app.account.sdk;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.LoginRes;

import app.account.net.ApiCallback;

/** The reply of the code exchange (/client/token-crypt): the tokens go back on the auth request. */
final class TokenExchangeCallback extends ApiCallback<LoginRes.SdkToken> {
    private final PalmAccountManager manager;
    private final Context appContext;
    private final PalmAuthRequest request;
    private final String requestId;
    private final String code;

    TokenExchangeCallback(PalmAccountManager manager, Context context, Context appContext,
            PalmAuthRequest request, String requestId, String code) {
        // Passes LoginRes.SdkToken.class to the base callback; onResult casts its result to that
        // type.
        super(context, LoginRes.SdkToken.class);
        this.manager = manager;
        this.appContext = appContext;
        this.request = request;
        this.requestId = requestId;
        this.code = code;
    }

    @Override
    public void onResult(String path, Object result) {
        Bundle bundle = new Bundle();
        LoginRes.SdkToken token = (LoginRes.SdkToken) result;
        // The SDK's token info (PalmTokenInfo) reads the OAuth names.
        JsonObject info = new JsonObject();
        // Only the access and refresh tokens are copied into token_info.
        info.addProperty("access_token", token.accessToken);
        info.addProperty("refresh_token", token.refreshToken);
        bundle.putString("token_info", info.toString());
        request.setResult(bundle);
    }

    @Override
    public void showError(BaseData result, String path) {
        // The failure is reported on the same request object that a success would complete.
        request.setException(result.code, result.message);
    }

    @Override
    public void onRetry() {
        // The retry goes through the manager with the application context rather than the context
        // given to the base callback.
        PalmAccountManager.exchangeAuthCode(manager, appContext, requestId, code);
    }
}
