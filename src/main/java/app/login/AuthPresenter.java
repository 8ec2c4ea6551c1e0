/*
 * Builds and sends the network requests for the login flow. It sends a GET to the authorize
 * endpoint with URL-encoded query parameters and optional headers, a signed POST that exchanges an
 * authorization code for a token, and a POST that refreshes the session token. The GET goes
 * through this presenter's own OkHttpClient, while the two POSTs go through NetworkProxy with an
 * ApiCallback. The refresh result is handled by RefreshTokenCallback, which reports back through
 * this presenter's attached view.
 */
package app.login;

import app.account.AccountManager;
import app.account.RequestHeader;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.format.LoginNavigator;
import app.theme.ThemedBaseActivity;
import app.url.UrlFactory;
import app.util.AnalyticsUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.transsion.xuanniao.account.auth.data.AuthTokenReq;
import com.transsion.xuanniao.account.comm.mvpbase.BasePresenter;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.Config;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;

public final class AuthPresenter extends BasePresenter<LoginView> {
    /**
     * Shared by every sendGetRequest call on this presenter; it is built once in the constructor
     * with 40-second connect and read timeouts.
     */
    public final OkHttpClient httpClient;

    public AuthPresenter() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(40L, TimeUnit.SECONDS);
        builder.readTimeout(40L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    /**
     * Query parameters are joined as key=value pairs separated by '&', with key and value each
     * URL-encoded as UTF-8, so {a: "x y"} gives "?a=x+y". An empty params map adds no '?'. Headers
     * with an empty key or value are skipped. The call is enqueued asynchronously, so the callback
     * runs on an OkHttp thread rather than the caller's.
     */
    public final void sendGetRequest(HashMap<String, String> headers, Map<String, Object> params, Callback callback) {
        String url = UrlFactory.buildUrl(AnalyticsUtil.buildUrl("/oauth/authorize"), true);
        if (params.size() > 0) {
            url = url + "?";
            StringBuilder sb = new StringBuilder();
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append("&");
                    }
                    sb.append(String.format("%s=%s"
                            , URLEncoder.encode(entry.getKey(), "UTF-8")
                            , URLEncoder.encode(entry.getValue().toString(), "UTF-8")));
                }
            } catch (Exception e) {
                // If encoding throws, or a value is null so toString fails, the loop stops and
                // only the pairs built so far are appended to the URL.
                Log.d("com.palm.id.log", Log.getStackTraceString(e));
            }
            url = url + sb.toString();
        }
        Log.d("com.palm.id.log", "url = " + url);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET", null);
        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();
        Call mCall = httpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(mCall, callback);
    }

    /**
     * The five OAuth fields are each cast to String, so a non-String value throws
     * ClassCastException to the caller. The header becomes the callback's signer and also goes
     * into the generated request body.
     */
    public static void requestAuthToken(Context context, Map<String, Object> params, ApiCallback apiCallback) throws Exception {
        AuthTokenReq tokenReq = new AuthTokenReq();
        tokenReq.setClientId((String) params.get("client_id"));
        tokenReq.setRedirectUri((String) params.get("redirect_uri"));
        tokenReq.setScope((String) params.get("scope"));
        tokenReq.setCode((String) params.get("code"));
        tokenReq.setGrantType((String) params.get("grant_type"));
        RequestHeader header = AccountManager.Holder.INSTANCE.createHeader();
        apiCallback.signer = header;
        Object req = CommReq.generateReq(context, header, tokenReq);
        NetworkProxy.postAsync(context, AnalyticsUtil.buildUrl("/client/token-crypt"), req, apiCallback);

    }


    public final void refreshToken(ThemedBaseActivity thisActivity) {
        Map<String, Object> args = new HashMap<>();
        AccountManager accountManager = AccountManager.Holder.INSTANCE;
        accountManager.load(thisActivity);
        Config config = accountManager.getConfig();
        // With no loaded config, an empty refresh token is sent rather than skipping the request.
        String refreshToken = "";
        if (config != null) {
            refreshToken = config.refreshToken;
        }
        args.put("refreshToken", refreshToken);
        RefreshTokenCallback refreshCb = new RefreshTokenCallback(this, thisActivity, thisActivity);
        LoginNavigator loginNavigator = LoginNavigator.Holder.INSTANCE;
        // When offline, the activity's dialog is dismissed and a network error shown; nothing is
        // posted and the callback never runs.
        if (LoginNavigator.isNetworkAvailable(thisActivity)) {
            NetworkProxy.postAsync(thisActivity, AnalyticsUtil.buildUrl("/sdk/login/refresh-token"), args, refreshCb);
        } else {
            thisActivity.dismissDialog();
            loginNavigator.showNetworkError(thisActivity);
        }

    }
}
