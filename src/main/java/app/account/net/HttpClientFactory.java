/*
 * Builds one shared OkHttp client, with 40-second connect and read timeouts, on the first
 * getClient call and returns that same client afterwards. Its interceptor adds the device id to
 * each request, and a Bearer Authorization header when a token is stored.
 */
package app.account.net;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.account.AccountManager;
import com.transsion.xuanniao.account.model.data.Config;

/** The one HTTP client of the account requests; it sends the access token when signed in. */
public final class HttpClientFactory {
    private static OkHttpClient client;
    /** The context of the latest caller, whose stored token is sent. */
    private static volatile Context app;

    public static synchronized OkHttpClient getClient(Context context) {
        // Every call updates the context the interceptor uses, even after the client exists.
        app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(40, TimeUnit.SECONDS)
                    .readTimeout(40, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        AccountManager manager = AccountManager.Holder.INSTANCE;
                        // Reloads the tokens from the preferences on every request, so a sign-in
                        // or sign-out applies to the next request.
                        manager.load(app);
                        Config config = manager.getConfig();
                        Request.Builder builder = chain.request().newBuilder()
                                .header("deviceId", DeviceIdUtil.getDeviceId(app));
                        // Without a stored token the request goes out with the device id only.
                        if (config != null && config.token != null) {
                            builder.header("Authorization", "Bearer " + config.token);
                        }
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }
}
