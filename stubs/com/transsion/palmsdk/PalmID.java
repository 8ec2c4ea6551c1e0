// Stand-in for the account SDK class com.transsion.palmsdk.PalmID (the maker's sign-in SDK, not
// served). A plain sign-in service: it starts signed out; a test's own call to signInForTest(...)
// gives the next login an account, else the implementation (c_2) signs in. Members are the ones
// the project calls.
package com.transsion.palmsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.transsion.palmsdk.data.PalmAuthResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PalmID {

    /** Application context, set once by the app. */
    public static Context d;

    /** The one instance, set once by the app. */
    public static volatile PalmID c_4;

    /** Login state listeners. */
    public final List<LoginStatusListener> b_4 = new CopyOnWriteArrayList<>();

    // The account a test offers to the next login; null: the sign-in page is closed unanswered.
    private static String testOpenId;
    private static String testPalmId;
    private static String testAccessToken;

    // The session of this process.
    private static volatile String palmId;
    private static volatile String accessToken;

    /** Test hook: the next login signs in with this account. */
    public static synchronized void signInForTest(String openId, String palmIdValue, String token) {
        testOpenId = openId;
        testPalmId = palmIdValue;
        testAccessToken = token;
    }

    /**
     * Test hook: forgets the offered account and the session; the instance and context stay when
     * this application's init gave them, and go when an earlier test's did.
     */
    public static synchronized void resetForTest(Context app) {
        testOpenId = null;
        testPalmId = null;
        testAccessToken = null;
        palmId = null;
        accessToken = null;
        if (d != app.getApplicationContext()) {
            c_4 = null;
            d = null;
        }
    }

    /** The instance for this context (a default one while the app has set none). */
    public static PalmID d(Context context) {
        PalmID id = c_4;
        if (id == null) {
            synchronized (PalmID.class) {
                if (c_4 == null) {
                    c_4 = new c_2(context, null);
                }
                id = c_4;
            }
        }
        return id;
    }

    /** Access token of the signed-in account, null when signed out. */
    public String c() {
        return palmId == null ? null : accessToken;
    }

    /** Whether an account is signed in. */
    public boolean e() {
        return palmId != null;
    }

    /** Current access token, null when signed out. */
    public static String accessTokenForTest() {
        return palmId == null ? null : accessToken;
    }

    /** Login: shows the sign-in page; answers through the callback. */
    public void a(Context context, b callback) {
        String open;
        String token;
        String pid;
        synchronized (PalmID.class) {
            open = testOpenId;
            token = testAccessToken;
            pid = testPalmId;
        }
        if (open == null) {
            signIn(context, callback);
            return;
        }
        String userJson = "{\"openId\":\"" + open + "\",\"userName\":\"" + pid + "\"}";
        answer(pid, token, new PalmAuthResult(token, userJson), callback);
    }

    /** Login without a test account: the implementation signs in (here: closed unanswered). */
    protected void signIn(Context context, b callback) {
        callback.f();
    }

    /** Signed in: keeps the session, answers the login and tells the listeners. */
    protected void answer(String pid, String token, PalmAuthResult result, b callback) {
        palmId = pid;
        accessToken = token;
        callback.g(result);
        for (LoginStatusListener l : b_4) {
            l.onLoginStatus(true);
        }
    }

    /** Opens the account centre (the implementation's page). */
    public void g(Activity activity) {
    }

    /** Refreshes the access token: answers the new token. */
    public void refreshToken(Callback<String> callback) {
        if (palmId == null) {
            callback.onFailure(400406, "not signed in");
            return;
        }
        accessToken = accessToken + "-refreshed";
        callback.onSuccess(accessToken);
    }

    /** An account API call with the access token (profile and its updates). */
    public void request(String path, String token, Map<String, ?> params, Callback<String> callback) {
        if (palmId == null || token == null) {
            callback.onFailure(401, "not signed in");
            return;
        }
        callback.onSuccess("{\"xuanniaoId\":\"" + testOpenId + "\",\"palmId\":\"" + palmId + "\"}");
    }

    /** Signs out (see signedOut). */
    public void logout(ResultCallback<Boolean> callback) {
        signedOut(d);
        callback.onSuccess(Boolean.TRUE);
    }

    /** The account signed out: ends the session, tells the listeners and the app (its local SIGN_OUT). */
    protected void signedOut(Context context) {
        if (palmId == null) {
            return;
        }
        palmId = null;
        accessToken = null;
        for (LoginStatusListener l : b_4) {
            l.onLoginStatus(false);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("intent.action.inner.SIGN_OUT"));
    }

    /** Login result callback. */
    public interface b {
        void g(PalmAuthResult result);

        void f();

        void a(int errorCode, String errorMessage);
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailure(int errorCode, String errorMessage);
    }

    /** Answer of a token refresh. */
    public interface TokenCallback {
        void onSuccess(String accessToken);

        void onFailure(int errorCode, String errorMessage);
    }

    public interface LoginStatusListener {
        void onLoginStatus(boolean isLogin);
    }

    public interface ResultCallback<T extends Serializable> {
        void onFailure(int errorCode, String errorMessage);

        void onSuccess(Serializable result);
    }
}
