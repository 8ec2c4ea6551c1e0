package network;

import kotlin.coroutines.Continuation;

import okhttp3.z_2;

import http.GET;
import http.Url;

public interface ApiService {

    /**
     * The Continuation parameter makes this a Kotlin suspend call, so the declared return type is
     * Object.
     */
    @GET
    Object fetch(@Url String url, Continuation<? super z_2> continuation);
}
