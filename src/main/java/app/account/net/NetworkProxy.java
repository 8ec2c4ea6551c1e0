/*
 * Builds and sends JSON POST and query-string GET requests through the OkHttp client from
 * HttpClientFactory, wrapped by Firebase performance monitoring. executeSync blocks on the calling
 * thread and returns the Response, which the caller must close. postAsync and getAsync enqueue the
 * call and let OkHttp deliver the result to the callback on its own thread. If building or
 * enqueueing throws, an ApiCallback receives a code-1 failure instead, so the caller still hears
 * back.
 */
package app.account.net;

import android.content.Context;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;

/**
 * 服务器请求入口
 */
public final class NetworkProxy {
    /**
     * Content type for every POST body built here.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Serializes ser with Gson and blocks until the response arrives. Any exception, including a
     * network IOException, is logged and turned into null, so callers cannot tell a build error
     * from a send error.
     */
    public static Response executeSync(Context context, String url, Serializable ser) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            String postBody = new com.google.gson.Gson().toJson(ser);
            builder.method("POST", RequestBody.create(JSON_MEDIA_TYPE, postBody));
            OkHttpClient client = HttpClientFactory.getClient(context);
            Request request = builder.build();
            return FirebasePerfOkHttpClient.execute(client.newCall(request));
        } catch (Exception e) {
            Log.e("NetWorkProxy", Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * A null ser sends an empty body rather than the JSON text "null". If setup throws and the
     * callback is not an ApiCallback, the error is only logged and the callback is never called.
     */
    public static void postAsync(Context context, String url, Object ser, Callback callback) {
        try {
            final Request.Builder builder = new Request.Builder();
            builder.url(url);
            String postBody = ser != null ? new com.google.gson.Gson().toJson(ser) : "";

            builder.method("POST", RequestBody.create(JSON_MEDIA_TYPE, postBody));
            final OkHttpClient client = HttpClientFactory.getClient(context);
            final Request request = builder.build();
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
        } catch (Exception e) {
            if (callback instanceof ApiCallback) {
                BaseData baseData = new BaseData();
                baseData.code = 1;
                baseData.message = context.getString(R.string.xn_net_unavailable);
                ApiCallback apiCallback = (ApiCallback) callback;
                apiCallback.postFailure(baseData);
            }
            Log.e("NetWorkProxy", Log.getStackTraceString(e));
        }
    }

    /**
     * Sends a GET with params added by appendQuery; keys and values go into the URL as given,
     * without URL encoding.
     */
    public static void getAsync(Context context, String url, HashMap<String, String> params, ApiCallback callback) {
        try {
            final Request.Builder builder = new Request.Builder();

            String url1 = appendQuery(url, params);
            builder.url(url1);

            final OkHttpClient client = HttpClientFactory.getClient(context);
            final Request request = builder.build();
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), callback);
        } catch (Exception e) {
            BaseData baseData = new BaseData();
            baseData.code = 1;
            baseData.message = context.getString(R.string.xn_net_unavailable);
            callback.postFailure(baseData);
            Log.e("NetWorkProxy", Log.getStackTraceString(e));
        }
    }

    /**
     * Example: "/a" with {x=1, y=2} becomes "/a?x=1&y=2&" and then "/a?x=1&y=2". Pairs follow
     * HashMap iteration order, not insertion order. A null value appends the text "null", and a
     * null or empty map returns url unchanged.
     */
    public static String appendQuery(String url, HashMap<String, String> params) {
        if (params != null) {
            int size = params.size();
            if (size > 0) {
                StringBuilder stringBuilder = new StringBuilder(url);
                stringBuilder.append("?");

                Set<String> keys = params.keySet();
                Iterator<String> iterator = keys.iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    String value = params.get(key);
                    stringBuilder.append(value);
                    stringBuilder.append("&");
                }
                // Drops the trailing "&" added after the last pair.
                int last = stringBuilder.length() - 1;
                url = stringBuilder.toString().substring(0, last);
            }
        }

        return url;
    }
}
