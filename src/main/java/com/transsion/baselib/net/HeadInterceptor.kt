package com.transsion.baselib.net

import android.app.Application
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the API headers (app, device, language, Authorization from [tokenProvider], Date and sign)
 * to every request; see addHeaders.
 */
class HeadInterceptor(
    val application: Application,
    val appName: String,
    val tokenProvider: suspend () -> String
) : Interceptor {

    private val mTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = Ref.ObjectRef<Request>()
        request.element = chain.request()
        runBlocking { addHeaders(request, mTimeFormat) }
        return chain.proceed(request.element)
    }
}
