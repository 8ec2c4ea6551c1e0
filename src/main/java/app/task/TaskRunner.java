package app.task;

import android.content.Context;

import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.account.net.ApiCallback;
import app.account.net.NetworkProxy;
import app.util.AnalyticsUtil;

import java.util.HashMap;
import java.util.Map;

/** Background work of the account screens. */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** Loads the country list off the main thread and hands it to the callback. */
    public static void run(Context context, ApiCallback<CountryData> callback) {
        final Context app = context.getApplicationContext();
        EXECUTOR.execute(() -> callback.postSuccess(CountryData.makeCountryData(app)));
    }

    /** Asks the account server where to upload the avatar file ("key" of the file, the user's id). */
    public static void uploadAvatar(Context context, String avatarKey, Long userId, ApiCallback<?> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("key", avatarKey);
        body.put("userId", userId);
        NetworkProxy.postAsync(context, AnalyticsUtil.buildUrl("/sdk/account/avatar-upload-url"), body, callback);
    }
}
