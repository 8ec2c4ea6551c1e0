package com.transsion.baselib.net

import android.app.Application
import android.util.Log
import com.transsion.baselib.utils.DataStoreUtil
import device.DeviceIdProvider
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit of the app. [init] builds it once for a host (a bare host means https; a host
 * with its scheme is used as given) and a path; later calls keep the first one.
 */
object RetrofitClient {

    /** DataStore key of the host the client talks to. */
    const val HOST = "retrofit_host"

    lateinit var mRetrofit: Retrofit

    @Volatile
    var isInit: Boolean = false

    var isTestEnv: Boolean = false

    /** Domain picked by GSLB, sent in the Referer header. */
    var domainProvider: (() -> String)? = null

    /** Open id of the signed-in account, for callers that need it beside the token. */
    var openIdProvider: (suspend () -> String)? = null

    private val lock = Mutex()

    suspend fun init(
        application: Application,
        host: String,
        path: String,
        appName: String,
        showLog: Boolean,
        testEnv: Boolean,
        tokenProvider: suspend () -> String,
        openIdProvider: suspend () -> String
    ): Boolean = lock.withLock {
        if (isInit) return@withLock true
        runCatching {
            // GSLB picks the domain; it has at most 5 s, then the host given stays.
            val domain = Ref.ObjectRef<String>().apply { element = host }
            val job = Ref.ObjectRef<Job?>()
            coroutineScope {
                // Started once held in the ref, so a GSLB answer that comes at once can end the wait.
                val wait = launch(start = CoroutineStart.LAZY) { gslbOverTimeWait(application, host, domain, job) }
                job.element = wait
                wait.start()
            }
            val picked = domain.element
            DeviceIdProvider.context = application
            val baseUrl = (if (picked.startsWith("http://") || picked.startsWith("https://")) picked else "https://$picked")
                .trimEnd('/') + "/" + path.trim('/') + "/"
            val builder = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(HeadInterceptor(application, appName, tokenProvider))
            if (showLog) {
                builder.addInterceptor(Interceptor { chain ->
                    val response = chain.proceed(chain.request())
                    Log.d("RetrofitClient", "${chain.request().method} ${chain.request().url} -> ${response.code}")
                    response
                })
            }
            mRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            isTestEnv = testEnv
            domainProvider = { picked }
            this.openIdProvider = openIdProvider
            DataStoreUtil.input(application, HOST, picked)
            isInit = true
        }.onFailure { Log.e("RetrofitClient", "init fail", it) }
        isInit
    }
}
