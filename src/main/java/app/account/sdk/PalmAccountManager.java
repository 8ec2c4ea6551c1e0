/*
 * Runs authorization and session upkeep for the account SDK against the account backend.
 * requestAuthScope checks connectivity and sends a GET with bearer and app-identity headers. When
 * the returned state matches, it either passes the code to exchangeAuthCode for a signed token
 * exchange or completes the pending PalmAuthRequest with the code and profile data.
 * refreshLocalToken renews tokens synchronously, and requestAuthScope reuses it when the server
 * answers code 40055. getAccountFromNet and logout call the profile and logout endpoints. Results
 * go to AccountManager's shared state, the AccountPrefs preferences and login-state broadcasts.
 */
package app.account.sdk;

import app.format.DateCompareUtil;
import app.format.LoginNavigator;

import cleanup.AccountCleaner;

import app.util.AnalyticsUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.auth.data.AuthTokenReq;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CommReq;
import com.transsion.xuanniao.account.model.data.Config;
import com.transsion.xuanniao.account.model.data.LoginRes;

import text.AppLogger;

import broadcast.AccountBroadcaster;

import helpers.AuthEventHelper;

import app.login.AuthPresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

import tracking.AthenaEventTracker;

import manager.AuthManager;

import app.theme.ThemedBaseActivity;

import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;

import app.account.AccountManager;

/**
 * Process-wide singleton with no instance fields of its own, so all state it touches lives in
 * AccountManager, the pending requests and shared preferences.
 */
public final class PalmAccountManager {
    /**
     * Stays null until the first getInstance call creates it.
     */
    public static PalmAccountManager INSTANCE;

    public static PalmAccountManager getInstance() {
        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test under the class lock stops two racing threads from each creating one.
        if (INSTANCE == null) {
            synchronized (PalmAccountManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PalmAccountManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Exchanges an authorization code for tokens on behalf of the request stored under requestId.
     * With no usable network it fails that request with 40103. Otherwise it posts a signed request
     * to /client/token-crypt and leaves the outcome to TokenExchangeCallback. The manager argument
     * is only handed on to that callback.
     */
    public static void exchangeAuthCode(PalmAccountManager manager, Context context, String requestId, String code) {
        PalmAuthRequest request = AuthManager.getInstance(context).getRequest(requestId);
        int connected = 0;
        // The device counts as online only when the active network reports Wi-Fi, cellular, VPN or
        // Ethernet transport; a missing service, no active network or a thrown exception leaves
        // connected at 0.
        if (context != null) {
            ConnectivityManager systemService = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService("connectivity");
            if (systemService != null) {
                try {
                    Network activeNetwork = systemService.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = systemService.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                                || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(4)
                                || networkCapabilities.hasTransport(3))) {
                            connected = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (connected == 0) {
            request.setException(40103, "network unavailable");
        } else {
            // Starts from the request's own auth parameters, so client_id, redirect_uri and scope
            // come from the calling app; the code and grant type are then added on top.
            Map<String, Object> map = request.getAuthParam().toMap();
            map.put("code", code);
            map.put("grant_type", "authorization_code");
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(40L, unit);
                builder.readTimeout(40L, unit);
                // The client is built but not used afterwards.
                builder.build();
                ApiCallback callback = new TokenExchangeCallback(manager, context, context, request, requestId, code);
                AuthTokenReq authTokenReq = new AuthTokenReq();
                authTokenReq.setClientId((String) map.get("client_id"));
                authTokenReq.setRedirectUri((String) map.get("redirect_uri"));
                authTokenReq.setScope((String) map.get("scope"));
                authTokenReq.setCode((String) map.get("code"));
                authTokenReq.setGrantType((String) map.get("grant_type"));
                // The header from createHeader is stored on the callback as its signer and also
                // used to build the request body, so the callback keeps the same signer that
                // produced this request.
                Object req = CommReq.generateReq(context,
                        callback.signer = AccountManager.AccountManagerHolder.instance.createHeader(), authTokenReq);
                Object obj = NetworkProxy.JSON_MEDIA_TYPE;
                NetworkProxy.postAsync(context, AnalyticsUtil.buildUrl("/client/token-crypt"), req, callback);
            } catch (Exception e) {
                request.setException(40104, e.getMessage());
                Bundle bundle = new Bundle();
                AuthEventHelper.putRequestInfo(request, bundle);
                bundle.putString("ti_s_result", "failure");
                bundle.putInt("errcode", 40104);
                AnalyticsUtil.trackEvent("sdk_auth_result", bundle);
            }
        }
    }

    /**
     * Renews tokens with a refresh token and returns true only when the server accepted it and the
     * new tokens were saved; every failure reports through callback when one is given and returns
     * false. A non-empty token argument is used as is, while null or "" falls back to the refresh
     * token in AccountManager's stored config.
     */
    public static boolean refreshLocalToken(final Context context, String token, final PalmID.TokenCallback callback) {
        boolean result = false;
        Log.d("com.palm.id.log", "refreshLocalToken -----> start");
        AccountManager accountManager = AccountManager.AccountManagerHolder.instance;
        String refreshToken = "";
        if (token == null || token.length() <= 0) {
            accountManager.load(context);
            Config config = accountManager.getConfig();
            if (config != null) {
                refreshToken = config.refreshToken;
            }
        } else {
            refreshToken = token;
        }
        // With nothing to refresh, the user counts as not logged in, so the failure is 40105
        // rather than the generic 40104.
        if (TextUtils.isEmpty(refreshToken)) {
            Log.d("com.palm.id.log", "refreshLocalToken rt = null");
            if (callback == null) {
                return false;
            }
            callback.onFailure(40105, "not login");
            return false;
        }
        HashMap map = new HashMap();
        map.put("refreshToken", refreshToken);
        try {
            Object obj = NetworkProxy.JSON_MEDIA_TYPE;
            // Blocks the calling thread until a response arrives, which lets requestAuthScope act
            // on the boolean result straight away.
            Response response = NetworkProxy.executeSync(context, AnalyticsUtil.buildUrl("/sdk/login/refresh-token"), map);
            // Three failure shapes are told apart: no response at all, a non-400 error status
            // reported as code and message (a 503 with message Service Unavailable becomes
            // "503,Service Unavailable"), and a 400 whose body carries the server's own code.
            if (response == null || !response.isSuccessful()) {
                if (response == null || response.code() != 400) {
                    if (response == null) {
                        Log.d("com.palm.id.log", "refreshLocalToken -----> response = null");
                        if (callback != null) {
                            callback.onFailure(40104, "response is null");
                        }
                    } else {
                        // The body is not read on this path, so the response is closed here; its
                        // code and message stay readable afterwards.
                        response.close();
                        if (callback != null) {
                            callback.onFailure(40104, response.code() + "," + response.message());
                        }
                    }
                } else {
                    try {
                        String body = response.body().string();
                        Log.d("com.palm.id.log", "refreshLocalToken -----> " + body);
                        BaseData baseData = (BaseData) new Gson().fromJson(body, BaseData.class);
                        // Only server code 400006 ends the local session, clearing the stored
                        // account and broadcasting a logged-out state before reporting 40105; any
                        // other 400 code leaves local data untouched and reports "code,message" as
                        // 40104.
                        if (baseData.code == 400006) {
                            AccountCleaner.clear(context);
                            DateCompareUtil.reset();
                            AccountBroadcaster.sendLoginState(context, null);
                            if (callback != null) {
                                callback.onFailure(40105, baseData.message);
                            }
                        } else if (callback != null) {
                            callback.onFailure(40104, baseData.code + "," + baseData.message);
                        }
                    } catch (Exception e) {
                        Log.d("com.palm.id.log", Log.getStackTraceString(e));
                        if (callback != null) {
                            callback.onFailure(40104, e.getMessage());
                        }
                    }
                }
                return result;
            }
            String body = response.body().string();
            Log.d("com.palm.id.log", "refreshLocalToken -----> success");
            // The success body is parsed directly as an SdkToken, and both the new access and
            // refresh tokens replace the stored pair.
            LoginRes.SdkToken sdkToken = (LoginRes.SdkToken) new Gson().fromJson(body, LoginRes.SdkToken.class);
            accountManager.saveTokens(context, sdkToken.accessToken, sdkToken.refreshToken);
            // Marks the session live and records when the refresh happened; mode 0 is
            // MODE_PRIVATE.
            SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("AccountPrefs", 0).edit();
            edit.putBoolean("is_logged_in", true);
            edit.putLong("key_refresh_time", System.currentTimeMillis());
            // A caller-supplied token is treated as a fresh login: it sets key_tudc_relogin and,
            // below, broadcasts is_login with notify. Refreshing the stored token does neither.
            if (!TextUtils.isEmpty(token)) {
                edit.putBoolean("key_tudc_relogin", true);
            }
            edit.apply();
            if (!TextUtils.isEmpty(token)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("notify", true);
                bundle.putBoolean("is_login", true);
                // Every login-state broadcast in this class is preceded by DateCompareUtil.reset,
                // here and on each account clear.
                DateCompareUtil.reset();
                AccountBroadcaster.sendLoginState(context, bundle);
            }
            if (callback != null) {
                callback.onSuccess(sdkToken.accessToken);
            }
            return true;
        } catch (Exception e) {
            Log.d("com.palm.id.log", Log.getStackTraceString(e));
            if (callback == null) {
                return result;
            }
            callback.onFailure(40104, e.getMessage());
            return false;
        }
    }

    /**
     * Fetches the profile from /sdk/account/get-profile-crypt and stores it through
     * AccountManager.saveAccount. It does nothing unless AccountPrefs has is_logged_in set, a null
     * parsed result is ignored, and any exception is only logged.
     */
    public final void getAccountFromNet(final Context context) {
        try {
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("AccountPrefs", 0);
            if (sharedPreferences.getBoolean("is_logged_in", false)) {
                ApiCallback<AccountRes> callback = new ApiCallback<AccountRes>(context, AccountRes.class, null) {
                    @Override
                    public final void onResult(String json, Object result) {
                        AccountRes accountRes = (AccountRes) result;
                        if (accountRes != null) {
                            AccountManager.AccountManagerHolder.instance.saveAccount(context, accountRes);
                        }
                    }

                    @Override
                    public final void onRetry() {
                        // A retry reruns the whole fetch, including the login flag and network
                        // checks.
                        PalmAccountManager.this.getAccountFromNet(context);
                    }
                };
                callback.signer = AccountManager.AccountManagerHolder.instance.createHeader();
                Map hashMap = new HashMap();
                hashMap.put("sign", "sign");
                hashMap.put("enableBase64Img", "1");
                Object generateReq = CommReq.generateReq(context, callback.signer, hashMap);
                LoginNavigator navigator = LoginNavigator.Holder.INSTANCE;
                // When offline, it closes the progress dialog if the context is a
                // ThemedBaseActivity and shows the network error only for an Activity context, so
                // an application context gets no feedback.
                if (LoginNavigator.isNetworkAvailable(context)) {
                    Object obj = NetworkProxy.JSON_MEDIA_TYPE;
                    NetworkProxy.postAsync(context, AnalyticsUtil.buildUrl("/sdk/account/get-profile-crypt"), generateReq, callback);
                    return;
                }
                if (context instanceof ThemedBaseActivity) {
                    ((ThemedBaseActivity) context).dismissDialog();
                }
                if (context instanceof Activity) {
                    navigator.showNetworkError(context);
                }
            }
        } catch (Exception e) {
            Log.d("com.palm.id.log", AppLogger.create("getAccountFromNet e = ").append(e.getMessage()).toString());
        }
    }

    /**
     * Asks the server for an authorization code for the request stored under requestId. An unknown
     * id returns at once, and an offline device fails the request with 40103. The asynchronous
     * response then fails the request, hands the code to exchangeAuthCode, or completes the
     * request with user and token info.
     */
    public final void requestAuthScope(final Context context, final String requestId) {
        final PalmAuthRequest request = AuthManager.getInstance(context).getRequest(requestId);
        if (request == null) {
            return;
        }
        int connected = 0;
        if (context != null) {
            ConnectivityManager systemService = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService("connectivity");
            if (systemService != null) {
                try {
                    Network activeNetwork = systemService.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = systemService.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null && (networkCapabilities.hasTransport(1)
                                || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(4)
                                || networkCapabilities.hasTransport(3))) {
                            connected = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (connected == 0) {
            request.setException(40103, "network unavailable");
            return;
        }
        final PalmAuthParam authParam = request.getAuthParam();
        HashMap hashMap = new HashMap();
        // Headers: bearer token from the stored config (a missing config leaves just "Bearer "),
        // UI language from resources, and the calling app's id, signature and package from its
        // auth param.
        StringBuilder builder = AppLogger.create("Bearer ");
        AccountManager accountManager = AccountManager.AccountManagerHolder.instance;
        accountManager.load(context);
        Config config = accountManager.getConfig();
        hashMap.put("Authorization", builder.append(config != null ? config.token : "").toString());
        Resources resources = context.getResources();
        hashMap.put("Language", resources != null ? resources.getString(R.string.xn_language) : "");
        hashMap.put("Client-ID", authParam.getAppid());
        hashMap.put("AppSign", authParam.getAppSign());
        hashMap.put("AppPackage", authParam.getPkgName());
        // Parameters are the caller's auth param map plus the grant and response types of an
        // authorization-code request.
        Map<String, Object> map = authParam.toMap();
        map.put("grant_type", "authorization_code");
        map.put("response_type", "code");
        new AuthPresenter().sendGetRequest(hashMap, map, new Callback() {
            @Override
            public final void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    // The body is read once and parsed as JSON whatever the status; a body that is
                    // not JSON throws into the catch below and fails the request with 40104.
                    String body = response.body().string();
                    int statusCode = response.code();
                    Log.d("com.palm.id.log", "onResponse code = " + statusCode);
                    if (statusCode != 200) {
                        Log.d("com.palm.id.log", "onResponse body = " + body);
                    }
                    JSONObject json = new JSONObject(body);
                    int errorCode = json.optInt("errorCode", 0);
                    // Two error formats are handled: an errorCode with error_description, or an
                    // application code with message. errorCode takes precedence when both are
                    // positive.
                    if (errorCode > 0 || json.optInt("code") > 0) {
                        String message = errorCode > 0 ? json.optString("error_description") : json.optString("message");
                        if (errorCode > 0) {
                            request.setException(errorCode, message);
                        } else {
                            int code = json.optInt("code");
                            // Code 40055 triggers a refresh of the stored refresh token and, if
                            // that succeeds, a fresh requestAuthScope call for the same request;
                            // if the refresh fails, the request fails with 40055.
                            if (code == 40055) {
                                if (PalmAccountManager.refreshLocalToken(context, null, null)) {
                                    PalmAccountManager.this.requestAuthScope(context, requestId);
                                } else {
                                    request.setException(code, message);
                                }
                            } else {
                                request.setException(code, message);
                            }
                            errorCode = code;
                        }
                        // Every error path sends an sdk_auth_scope_result failure event with the
                        // code that applied, including the 40055 case that was retried.
                        Bundle bundle = new Bundle();
                        bundle.putString("appid", request.getAuthParam().getAppid());
                        bundle.putString("version", "2.0.0.48");
                        bundle.putString("ti_s_result", "failure");
                        bundle.putInt("errcode", errorCode);
                        AthenaEventTracker failureTracker = new AthenaEventTracker("sdk_auth_scope_result", 7710);
                        failureTracker.putParams(bundle);
                        failureTracker.send();
                        return;
                    }
                    // The returned state must equal the one the caller sent. A mismatch fails with
                    // 40104 before the code is used, and a missing state throws into the catch,
                    // which also gives 40104.
                    if (!TextUtils.equals(json.getString("state"), authParam.getState())) {
                        request.setException(40104, "state data error");
                        return;
                    }
                    if (json.has("code")) {
                        // Callers that ask for a token get the code exchanged; all others receive
                        // the raw code in token_info.
                        if (authParam.isReqToken()) {
                            PalmAccountManager.exchangeAuthCode(PalmAccountManager.this, context, requestId, json.getString("code"));
                            return;
                        }
                        AccountRes accountRes = AccountManager.AccountManagerHolder.instance.getAccount(context);
                        Bundle bundle2 = new Bundle();
                        try {
                            // Profile fields are added only when an account is stored, and
                            // linked_id carries the hashCode of xuanniaoId as a decimal string
                            // rather than the id itself.
                            if (accountRes != null) {
                                bundle2.putString("user_info", new JSONObject().put("nickName", accountRes.nickname).put("userName", accountRes.username).put("avatarUrl", accountRes.avatarUrl).toString());
                                bundle2.putString("linked_id", String.valueOf(accountRes.xuanniaoId.hashCode()));
                            }
                            bundle2.putString("token_info", new JSONObject().put("auth_code", json.getString("code")).put("open_id", json.optString("open_id")).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("appid", request.getAuthParam().getAppid());
                        bundle3.putString("version", "2.0.0.48");
                        bundle3.putString("ti_s_result", "success");
                        AthenaEventTracker athenaEventTracker = new AthenaEventTracker("sdk_auth_result", 7710);
                        athenaEventTracker.putParams(bundle3);
                        athenaEventTracker.send();
                        request.setResult(bundle2);
                    }
                } catch (Exception e) {
                    Log.d("com.palm.id.log", Log.getStackTraceString(e));
                    request.setException(40104, e.getMessage());
                }
            }

            @Override
            public final void onFailure(okhttp3.Call call, IOException iOException) {
                Log.d("com.palm.id.log", Log.getStackTraceString(iOException));
                request.setException(40104, iOException.getMessage());
                Bundle bundle = new Bundle();
                AuthEventHelper.putRequestInfo(request, bundle);
                bundle.putString("ti_s_result", "failure");
                AthenaEventTracker.e("sdk_auth_scope_result", 7710, bundle);
            }
        });
    }

    /**
     * Ends the session. With localOnly, the local account is cleared and a logged-out state
     * broadcast at once. Otherwise the server logout is requested first, and local data is cleared
     * only in onResult.
     */
    public final void logout(final Context context, final boolean localOnly) {
        Log.d("com.palm.id.log", "logout");
        if (localOnly) {
            AccountCleaner.clear(context);
            DateCompareUtil.reset();
            AccountBroadcaster.sendLoginState(context, null);
            return;
        }
        Object obj = NetworkProxy.JSON_MEDIA_TYPE;
        NetworkProxy.getAsync(context, AnalyticsUtil.buildUrl("/sdk/login/logout"), null, new ApiCallback<BaseData>(context, BaseData.class) {
            @Override
            public final void showError(BaseData baseData, String message) {
                Intent intent = new Intent("intent.action.SILENT_LOGOUT");
                intent.putExtra("error_code", baseData.code);
                intent.putExtra("error_message", baseData.message);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public final void onResult(String json, Object result) {
                BaseData baseData = (BaseData) result;
                Log.d("com.palm.id.log", "logout onSuccess");
                AccountCleaner.clear(context);
                DateCompareUtil.reset();
                AccountBroadcaster.sendLoginState(context, null);
            }

            @Override
            public final void onRetry() {
                // A retry repeats the logout with the same localOnly flag.
                PalmAccountManager.this.logout(context, localOnly);
            }
        });
    }
}
