// Stand-in for the account SDK's PalmID implementation class (com.transsion.palmsdk, not served).
// It does the SDK's part on the project's account module: with no account signed in there, the
// login opens the module's LoginActivity; once signed in, PalmAccountManager asks for the auth
// code and exchanges it for the token, which answers the login with the module's account. Profile
// edits go to the module's profile update; signing out is the module's, whose signed-out broadcast
// ends the session here.
package com.transsion.palmsdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.transsion.palmsdk.auth.AuthResponse;
import com.transsion.palmsdk.data.PalmAuthRequest;
import com.transsion.palmsdk.data.PalmAuthResult;
import com.transsion.xuanniao.account.center.view.UserCenterActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.CommReq;

import org.json.JSONObject;

import java.util.Map;

import app.account.AccountManager;
import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.account.sdk.PalmAccountManager;
import app.util.AnalyticsUtil;
import broadcast.AccountBroadcaster;
import manager.AuthManager;
import util.PalmUtils;

public class c_2 extends PalmID {

    public final PalmAuthParam param;

    // The application the account module's signed-out receiver is registered with.
    private static Context receiverOn;

    public c_2(Context context, PalmAuthParam param) {
        this.param = param != null ? param : new PalmAuthParam(new PalmAuthParam.a_2(), null);
        listenForSignOut(context.getApplicationContext());
    }

    /** The account module's signed-out broadcast (its LOGIN_STATE) ends the session here. */
    private static synchronized void listenForSignOut(Context app) {
        if (app == receiverOn) {
            return;
        }
        receiverOn = app;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getBooleanExtra("is_login", false)) {
                    PalmID.d(context).signedOut(context.getApplicationContext());
                }
            }
        };
        IntentFilter filter = new IntentFilter(AccountBroadcaster.ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /** Signing out is the account module's (only on the device when it holds no account). */
    @Override
    public void logout(ResultCallback<Boolean> callback) {
        PalmAccountManager.getInstance().logout(receiverOn, !signedInToAccount(receiverOn));
        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    protected void signIn(Context context, b callback) {
        final Application app = (Application) context.getApplicationContext();
        if (signedInToAccount(app)) {
            requestToken(app, callback);
            return;
        }
        // The sign-in page answers when it closes: signed in there, or cancelled.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (!(activity instanceof LoginActivity) || !activity.isFinishing()) {
                    return;
                }
                app.unregisterActivityLifecycleCallbacks(this);
                if (signedInToAccount(app)) {
                    requestToken(app, callback);
                } else {
                    callback.f();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        app.startActivity(new Intent(app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static boolean signedInToAccount(Context context) {
        AccountManager.Holder.INSTANCE.load(context);
        return AccountManager.Holder.INSTANCE.getConfig() != null;
    }

    /** Auth code and token exchange through PalmAccountManager; the reply answers the login. */
    private void requestToken(final Context context, final b callback) {
        PalmAuthParam.a_2 builder = param.builder;
        builder.pkgName = context.getPackageName();
        if (builder.redirectUri == null) {
            builder.redirectUri = builder.pkgName;
        }
        builder.state = PalmUtils.generateId();
        builder.reqToken = true;
        PalmAuthRequest request = new PalmAuthRequest(param, true, new AuthResponse.Stub() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle.containsKey("error_code")) {
                    callback.a(bundle.getInt("error_code"), bundle.getString("error_message"));
                    return;
                }
                String token = new PalmAuthResult(bundle).getAccessToken();
                AccountRes account = AccountManager.Holder.INSTANCE.getAccount(context);
                String openId = account == null ? "" : account.xuanniaoId;
                String user = null;
                try {
                    user = account == null ? null : new JSONObject().put("openId", openId)
                            .put("userName", account.username).put("nickName", account.nickname)
                            .put("avatarUrl", account.avatarUrl).toString();
                } catch (Exception ignored) {
                }
                answer(openId, token, new PalmAuthResult(token, user), callback);
            }

            @Override
            public void cancel() {
                callback.f();
            }
        });
        AuthManager manager = AuthManager.getInstance(context);
        request.setAuthManager(manager);
        manager.requests.put(request.getAuthRequestId(), request);
        PalmAccountManager.getInstance().requestAuthScope(context, request.getAuthRequestId());
    }

    /** The SDK's profile API: the account module's profile of the signed-in account. */
    @Override
    public void request(String path, String token, Map<String, ?> params, Callback<String> callback) {
        AccountRes account = AccountManager.Holder.INSTANCE.getAccount(d);
        if (!e() || token == null || account == null) {
            super.request(path, token, params, callback);
            return;
        }
        if (path.endsWith("/update-profile")) {
            updateProfile(account, params, callback);
            return;
        }
        callback.onSuccess(new Gson().toJson(account));
    }

    /** A profile edit: the account module's own update (update-profile-crypt), then its stored profile. */
    private void updateProfile(AccountRes account, Map<String, ?> params, Callback<String> callback) {
        ApiCallback<BaseData> answer = new ApiCallback<BaseData>(d, BaseData.class) {
            @Override
            public void onResult(String path, Object result) {
                Gson gson = new Gson();
                JsonObject merged = gson.toJsonTree(account).getAsJsonObject();
                gson.toJsonTree(params).getAsJsonObject().entrySet().forEach(it -> merged.add(it.getKey(), it.getValue()));
                AccountRes updated = gson.fromJson(merged, AccountRes.class);
                AccountManager.Holder.INSTANCE.saveAccount(d, updated);
                callback.onSuccess(gson.toJson(updated));
            }

            @Override
            public void showError(BaseData result, String path) {
                callback.onFailure(result.code, result.message);
            }

            @Override
            public void onRetry() {
                updateProfile(account, params, callback);
            }
        };
        answer.signer = AccountManager.Holder.INSTANCE.createHeader();
        NetworkProxy.postAsync(d, AnalyticsUtil.buildUrl("/sdk/account/update-profile-crypt"),
                CommReq.generateReq(d, answer.signer, params), answer);
    }

    /** The account centre: the account module's UserCenterActivity. */
    @Override
    public void g(final Activity activity) {
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, UserCenterActivity.class)));
    }
}
