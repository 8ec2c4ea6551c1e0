/*
 * Turns OkHttp results for account API calls into main-thread callbacks: onResult on success,
 * showError on failure, and onRetry when the caller should send again. onResponse branches on the
 * HTTP status. For URLs matching CRYPT_PATHS it checks the signature, decrypts with signer and
 * checks the result before parsing into responseClass. Some server error codes trigger a
 * synchronous key application, a saved clock offset, a token refresh or a local logout through
 * ActionRunnable. keyApplyInProgress is static and shared by all callbacks in the process, while
 * the retry counters belong to one instance.
 */
package app.account.net;

import app.format.LoginNavigator;

import app.util.AnalyticsUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.model.data.ApplyKeyReq;
import com.transsion.xuanniao.account.model.data.CloudConfigRes;
import com.transsion.xuanniao.account.model.data.Config;
import com.transsion.xuanniao.account.model.data.EncryptRes;
import com.transsion.xuanniao.account.model.data.ErrorExtend;
import com.transsion.xuanniao.account.model.data.LoginRes;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;

import prefs.PreferencesEditor;
import prefs.PreferencesHelper;

import app.account.AccountManager;
import app.account.RequestHeader;

import app.theme.ThemedBaseActivity;

/**
 * 接口请求返回后的处理类
 */
public abstract class ApiCallback<T> implements Callback {
    /**
     * Process-wide gate so only one applyKey runs at a time for code 400301; onResponse claims it
     * with getAndSet, and applyKey clears it both on its early return and in its finally block.
     */
    public static final AtomicBoolean keyApplyInProgress = new AtomicBoolean(false);

    /**
     * Passed back unchanged to onResult and showError; stays null when the two-argument
     * constructor is used.
     */
    public String requestPath;
    /**
     * Set only when an Activity was passed in; held softly so a pending request does not keep a
     * closed screen in memory.
     */
    public SoftReference<Activity> activityRef;
    /**
     * Limits refreshToken to three attempts for this callback; it is never reset, so after three a
     * further 401 on the same callback does nothing and reports nothing.
     */
    public int refreshRetryCount = 0;
    /**
     * Counts 400302 responses: the first only stores the clock offset and asks for a retry, the
     * second also reports failure and resets the count to 0.
     */
    public int errorRetryCount = 0;
    public final Class<T> responseClass;
    /**
     * Read only for CRYPT_PATHS responses; if it is null, reading signer.key throws and the catch
     * block reports a generic failure.
     */
    public RequestHeader signer;
    /**
     * Holds the application context when an Activity was given, so this object never keeps the
     * Activity strongly.
     */
    public final Context context;
    /**
     * Entries are matched by substring against the full request URL, so any URL containing one of
     * these paths is treated as encrypted.
     */
    public final static ArrayList<String> CRYPT_PATHS = new ArrayList<>();

    static {
        CRYPT_PATHS.add("/sdk/login/login-by-password-with-captcha-crypt");
        CRYPT_PATHS.add("/sdk/account/get-profile-crypt");
        CRYPT_PATHS.add("/sdk/account/update-profile-crypt");
        CRYPT_PATHS.add("/sdk/account/bind-phone-email-crypt");
        CRYPT_PATHS.add("/app/address/list-crypt");
        CRYPT_PATHS.add("/app/address/new-crypt");
        CRYPT_PATHS.add("/app/address/update-crypt");
        CRYPT_PATHS.add("/sdk/login/login-by-third-crypt");
        CRYPT_PATHS.add("/sdk/password/new-crypt");
        CRYPT_PATHS.add("/sdk/password/reset-crypt");
        CRYPT_PATHS.add("/sdk/password/change-crypt");
        CRYPT_PATHS.add("/sdk/password/verify-crypt");
        CRYPT_PATHS.add("/sdk/verification/verify-code-crypt");
        CRYPT_PATHS.add("/client/token-crypt");
    }

    public ApiCallback(Context context, Class<T> responseClass) {
        this.responseClass = responseClass;

        if (context instanceof Activity) {
            this.context = context.getApplicationContext();
            activityRef = new SoftReference<Activity>((Activity) context);
        } else {
            this.context = context;
        }
    }

    /**
     * Same setup as the other constructor, but also records the path; the raw Class is assigned
     * unchecked to responseClass.
     */
    public ApiCallback(Context context, Class responseClass, String path) {
        this.requestPath = path;
        this.responseClass = responseClass;

        if (context instanceof Activity) {
            this.context = context.getApplicationContext();
            activityRef = new SoftReference<Activity>((Activity) context);
        } else {
            this.context = context;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Default user-facing message that overwrites the server message in most failure payloads
        // below.
        String errorMsg = context.getString(R.string.xn_net_unavailable);
        try {
            Log.d("com.palm.id.log", "onResponse code ----->" + response.code());
            if (response.isSuccessful()) {
                // string() consumes the body and can be read only once, which is why every branch
                // reads it for itself.
                String dataJson = response.body().string();
                // An empty 2xx body counts as success and reaches onResult with a null result.
                if (dataJson == null || "".equals(dataJson)) {
                    Log.d("com.palm.id.log", call.request().url() + " response -----> null");
                    postSuccess(null);
                    return;
                }
                final Request request = call.request();
                Log.d("com.palm.id.log", request.url() + " response -----> success");
                com.google.gson.Gson gson = new com.google.gson.Gson();
                boolean needSign = false;
                for (int i = 0; i < CRYPT_PATHS.size(); i++) {
                    if (request.url().toString().contains(CRYPT_PATHS.get(i))) {
                        needSign = true;
                        break;
                    }
                }

                if (needSign) {
                    // Order matters: the signature is checked on the raw body, then the data is
                    // decrypted with the request header, then isSafe checks the decrypted text
                    // against signer.key. requestHeader must be set for these paths.
                    EncryptRes encryptRes = gson.fromJson(dataJson, EncryptRes.class);

                    // A bad signature still parses the raw body as BaseData so the failure carries
                    // the server's code, with the message replaced.
                    if (!encryptRes.checkSign()) {
                        BaseData baseData = gson.fromJson(dataJson, BaseData.class);
                        baseData.message = errorMsg;
                        postFailure(baseData);
                        return;
                    }
                    dataJson = encryptRes.dataJson(signer);

                    Log.d("com.palm.id.log", " response -----> checkSign success");

                    if (!encryptRes.isSafe(dataJson, signer.key)) {
                        Log.d("com.palm.id.log", " response -----> not safe");
                        BaseData baseData = gson.fromJson(dataJson, BaseData.class);
                        baseData.message = errorMsg;
                        postFailure(baseData);
                        return;
                    }
                } else {
                    Log.d("com.palm.id.log", " response -----> noSign true " + needSign);
                }
                // For paths outside CRYPT_PATHS the raw body goes straight to Gson; for the others
                // this is the decrypted text.
                T responseData = gson.fromJson(dataJson, responseClass);
                postSuccess(responseData);

            } else if (response.code() == 400) {

                String data = response.body().string();
                Log.d("com.palm.id.log", call.request().url() + " response -----> error param" + response.code() + data);

                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseData baseData = gson.fromJson(data, BaseData.class);
                // applyKey runs synchronously on this OkHttp thread. If another callback already
                // holds the gate, this one gets no failure and no retry notice.
                if (baseData.code == 400301) {
                    if (!keyApplyInProgress.getAndSet(true)) {
                        applyKey();
                    }
                } else if (baseData.code == 400302) {
                    ErrorExtend errorExtend = baseData.errorExtend;
                    if (errorExtend != null) {
                        errorRetryCount++;
                        // Example: server currentTime 1,000,000 and local 940,000 give diff 60,000
                        // ms; with a valid period of 30,000 the offset 60,000 is stored. If the
                        // difference is within the period, 0 is stored, clearing any earlier
                        // offset.
                        long diff = errorExtend.currentTime - System.currentTimeMillis();
                        long period = Math.abs(diff) <= CloudConfigRes.getValidPeriod(context) ? 0 : diff;
                        PreferencesEditor preferencesEditor = PreferencesHelper.get(context);
                        preferencesEditor.edit();
                        preferencesEditor.editor.putLong("key_time_diff", period);
                        preferencesEditor.save();
                        // The retry is posted before the count check, so the second 400302 yields
                        // both onRetry and showError; a 400302 without errorExtend reports nothing
                        // at all.
                        this.notifyRetry();
                        if (errorRetryCount > 1) {
                            baseData.message = errorMsg;
                            postFailure(baseData);
                            errorRetryCount = 0;
                        }
                    }

                } else {
                    // Code 400000 triggers the local logout only when the stored login flag is
                    // true; the failure is posted in both cases.
                    if (baseData.code == 400000) {
                        boolean isLogin = PreferencesHelper.get(context).preferences.getBoolean("is_logged_in", false);

                        if (isLogin) { //登录状态才操作
                            MainHandler.Holder.INSTANCE.handler.post(new ActionRunnable(this, 0));
                        }

                    }
                    postFailure(baseData);
                }

            } else if (response.code() == 401) {
                final Request request = call.request();
                String data = response.body().string();
                Log.d("com.palm.id.log", request.url() + " response ----->" + response.code() + data);
                // A 401 only logs its body; refreshToken then runs synchronously on this thread
                // and decides whether the caller gets a retry or a failure.
                this.refreshToken();

            } else {
                final Request request = call.request();
                String data = response.body().string();
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // Any other status is parsed as BaseData only to keep the server's code; its
                // message is replaced with the default text.
                BaseData baseData = gson.fromJson(data, BaseData.class);
                baseData.message = errorMsg;
                Log.d("com.palm.id.log", request.url() + " response ----->" + data);
                postFailure(baseData);
            }

        } catch (Exception e) {
            e.printStackTrace();
            final Request request = call.request();
            Log.d("com.palm.id.log", request.url() + "Exception response ----->" + e.getMessage());
            BaseData baseData = new BaseData();
            // Uses the HTTP status as the code, so a 200 whose body fails to parse or decrypt is
            // reported with code 200.
            baseData.code = response.code();
            baseData.message = errorMsg;
            postFailure(baseData);
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        final Request request = call.request();
        Log.d("com.palm.id.log", request.url() + "onFailure IOException response ----->" + e);
        e.printStackTrace();
        BaseData baseData = new BaseData();
        // Code 1 marks a transport failure with no HTTP status; a timeout gets its own message,
        // and every other IOException gets the network message.
        baseData.code = 1;
        baseData.message = e instanceof SocketTimeoutException ? context.getString(R.string.xn_request_timeout) : context.getString(R.string.xn_net_unavailable);
        postFailure(baseData);
    }

    /**
     * 为对接口数据加解密，请求服务器申请密钥
     */
    public final void applyKey() {
        // Runs synchronously on the calling thread and posts the public key, key id and device id
        // to the apply-key endpoint. Success posts onRetry so the caller resends with the new key;
        // a 400 posts the server's BaseData as a failure; other statuses post nothing. Without a
        // public key it fails at once with code 400 and frees the gate itself, because it returns
        // before the finally block.
        ApplyKeyReq applyKeyReq = new ApplyKeyReq();
        AccountManager accountManager = AccountManager.Holder.INSTANCE;
        applyKeyReq.publicKey1061 = accountManager.getPublicKey(context);
        if (TextUtils.isEmpty(applyKeyReq.publicKey1061)) { // 没有公钥，无法进行请求
            Log.d("com.palm.id.log", "applyKey publicKey1061 = null");
            BaseData baseData = new BaseData();
            baseData.code = 400;
            baseData.message = context.getString(R.string.xn_net_unavailable);
            postFailure(baseData);
            keyApplyInProgress.set(false);
            return;
        }
        applyKeyReq.keyId = accountManager.getKeyId(context);
        applyKeyReq.deviceId = DeviceIdUtil.getDeviceId(context);

        LoginNavigator navigator = LoginNavigator.Holder.INSTANCE;
        Response response = null;
        // Without network no request is sent; only the network error screen or toast is scheduled
        // for a live activity.
        if (LoginNavigator.isNetworkAvailable(context)) {
            response = NetworkProxy.executeSync(context, AnalyticsUtil.buildUrl("/sdk/config/apply-key"), applyKeyReq);
        } else {
            final Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                // This runs on the OkHttp thread; the toast must be shown on the main thread.
                MainHandler.Holder.INSTANCE.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        navigator.showNetworkError(activity);
                    }
                });
            }
        }

        try {
            if (response.isSuccessful()) {
                Log.d("com.palm.id.log", "applyKey -----> isSuccessful");
                notifyRetry();
            } else if (response.code() == 400) {
                String data = response.body().string();
                Log.d("com.palm.id.log", " applyKey -----> ERROR_PARAM" + data);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseData baseData = gson.fromJson(data, BaseData.class);
                Log.d("com.palm.id.log", " applyKey -----> data.code " + baseData.code);
                postFailure(baseData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseData baseData = new BaseData();
            baseData.code = response.code();
            baseData.message = context.getString(R.string.xn_net_unavailable);
            postFailure(baseData);
            Log.d("com.palm.id.log", " applyKey ----->" + e.getMessage());
        } finally {
            // Frees the gate for the next 400301, whatever happened above, and closes the response
            // to release its connection.
            keyApplyInProgress.set(false);
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 请求失败切换到UI线程处理
     */
    public final void postFailure(final BaseData data) {
        // Failures for a finished or collected activity are dropped silently, so showError never
        // runs against a dead screen.
        if (!isActivityAlive()) {
            return;
        }
        MainHandler.Holder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("com.palm.id.log", "postFailed");
                showError(data, requestPath);
            }
        });
    }

    /**
     * Default handler; it acts only when the activity is a ThemedBaseActivity. It always dismisses
     * the dialog, but shows the fixed network toast only when result.message is non-empty, so an
     * empty message means no toast.
     */
    public void showError(BaseData result, String path) {
        if (activityRef != null) {
            Activity mActivity = activityRef.get();
            if (mActivity instanceof ThemedBaseActivity) {
                ThemedBaseActivity activity = (ThemedBaseActivity) mActivity;
                activity.dismissDialog();
                if (!TextUtils.isEmpty(result.message)) {
                    activity.showToast(mActivity.getString(R.string.xn_net_unavailable));
                }
            }
        }
    }

    /**
     * 请求成功切换到UI线程处理
     */
    public final void postSuccess(final T response) {
        // Same liveness gate as postFailure; when it fails, onResult is never called.
        if (!isActivityAlive()) {
            return;
        }
        MainHandler.Holder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(requestPath, response);
            }
        });
    }

    /**
     * Called on the main thread with the path given at construction; result is null for an empty
     * body, otherwise an instance of responseClass.
     */
    public abstract void onResult(String path, Object result);

    /**
     * A callback built without an Activity counts as alive whenever it has a context. One built
     * with an Activity is dead once the soft reference is cleared or the Activity is finishing.
     */
    public final boolean isActivityAlive() {
        if (context == null) {
            return false;
        }
        if (activityRef == null) {
            return true;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        return !activity.isFinishing();
    }

    /**
     * Called on the main thread after a new key, a saved clock offset or a refreshed token, so the
     * subclass can resend its request.
     */
    public abstract void onRetry();

    public final void notifyRetry() {
        if (!isActivityAlive()) {
            return;
        }
        MainHandler.Holder.INSTANCE.handler.post(new Runnable() {
            @Override
            public void run() {
                onRetry();
            }
        });
    }

    /**
     * Runs synchronously, reloading the account config and sending its refresh token, or "" when
     * there is no config. Success saves both new tokens and the refresh time, then posts onRetry.
     * A 400 with 400006 posts a silent failure and a local logout, and any other 400 posts the
     * server's failure. Other statuses post a generic failure.
     */
    public final void refreshToken() {
        if (refreshRetryCount >= 3) {
            return;
        }
        refreshRetryCount++;

        Log.d("com.palm.id.log", " refreshToken");
        HashMap<String, String> param = new HashMap<>();
        AccountManager accountManager = AccountManager.Holder.INSTANCE;
        accountManager.load(context);
        Config config = accountManager.getConfig();
        param.put("refreshToken", config != null ? config.refreshToken : "");

        LoginNavigator navigator = LoginNavigator.Holder.INSTANCE;
        Response response = null;
        if (LoginNavigator.isNetworkAvailable(context)) {
            response = NetworkProxy.executeSync(context, AnalyticsUtil.buildUrl("/sdk/login/refresh-token"), param);
        } else {
            final Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                // This runs on the OkHttp thread; the toast must be shown on the main thread.
                MainHandler.Holder.INSTANCE.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        navigator.showNetworkError(activity);
                    }
                });
            }
        }

        try {
            if (response.isSuccessful()) {
                String data = response.body().string();
                Log.d("com.palm.id.log", " refreshToken -----> isSuccessful");
                com.google.gson.Gson gson = new com.google.gson.Gson();
                LoginRes.SdkToken sdkToken = gson.fromJson(data, LoginRes.SdkToken.class);

                accountManager.saveTokens(context, sdkToken.accessToken, sdkToken.refreshToken);
                PreferencesEditor preferencesEditor = PreferencesHelper.get(context);
                long currentTimeMillis = System.currentTimeMillis();
                preferencesEditor.edit();
                preferencesEditor.editor.putLong("key_refresh_time", currentTimeMillis);
                preferencesEditor.save();
                notifyRetry();
            } else if (response.code() == 400) {
                String data = response.body().string();
                Log.d("com.palm.id.log", " refreshToken -----> ERROR_PARAM" + data);
                com.google.gson.Gson gson = new com.google.gson.Gson();
                BaseData baseData = gson.fromJson(data, BaseData.class);
                Log.d("com.palm.id.log", " refreshToken -----> data.code " + baseData.code);
                if (baseData.code == 400006) {
                    // The empty message keeps showError from toasting, because the logout posted
                    // next takes over the screen.
                    baseData.message = "";
                    postFailure(baseData);
                    MainHandler.Holder.INSTANCE.handler.post(new ActionRunnable(this, 0));
                } else {
                    postFailure(baseData);
                }

            } else {
                BaseData baseData = new BaseData();
                baseData.code = response.code();
                baseData.message = context.getString(R.string.xn_net_unavailable);
                postFailure(baseData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseData baseData = new BaseData();
            baseData.code = response.code();
            baseData.message = context.getString(R.string.xn_net_unavailable);
            postFailure(baseData);
            Log.d("com.palm.id.log", " refreshToken ----->" + e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
