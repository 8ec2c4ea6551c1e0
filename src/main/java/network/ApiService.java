/*
 * Retrofit GET to a caller-supplied full URL, suspending until the raw response body arrives.
 */
package network;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Object fetch(@Url String url, Continuation<? super ResponseBody> continuation);
}
