/*
 * Fetches and uploads a user's health data over HTTP through one shared API client, and turns
 * server replies into local beans and entities. Most public methods build a parameter map and pass
 * a block to request(). request() runs the one-time Retrofit setup under a mutex, creates the
 * client on first use and checks login. It then sends the reply to a success, refresh or error
 * callback, and the caller reads the value it captured once request() returns. Paged readers call
 * request() in a loop until an empty page, a short page or an error ends it. The monthly readers
 * turn remote run, walk and cycling rows into MotionRecordEntity values, and getTotalMonthData
 * runs all three at once and merges them under a lock.
 */
package com.transsion.common.api

import com.transsion.common.api.RemoteTime as DateCompareUtil
import app.security.AppLogger
import holder.ApplicationHolder as CommonUtils2

import android.app.Application
import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.transsion.baselib.net.BaseResult
import com.transsion.baselib.net.RetrofitClient
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.bean.DailyItem
import com.transsion.common.bean.MotionRecordCyclingRemoteEntity
import com.transsion.common.bean.MotionRecordRemoteEntity
import com.transsion.common.bean.MotionRecordWalkRemoteEntity
import com.transsion.common.bean.PrivacyLinkBean
import com.transsion.common.bean.PrivacyVersionBean
import com.transsion.common.bean.RemoteWatchBloodOxygenBean
import com.transsion.common.bean.SportDistanceBean
import com.transsion.common.bean.SportMonthList
import com.transsion.common.bean.StepItem
import com.transsion.common.bean.UserInfoBean
import com.transsion.common.bean.WatchHeartRateItem
import com.transsion.common.bean.WatchSleepItem
import com.transsion.common.bean.WatchSportBean
import com.transsion.common.bean.WatchSportCalBean
import com.transsion.common.bean.WatchStepItem
import com.transsion.common.bean.WeatherInfoBean
import com.transsion.common.bean.WeightItem
import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.global.Contants
import com.transsion.common.utils.CloudUploadRequest
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TreeMap

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import com.transsion.common.bean.PageBean
import com.transsion.common.db.entity.DataEntity
import kotlin.jvm.internal.Ref

/**
 * A singleton, so the client, the init flags and the Gson instance below are shared by every
 * caller in the process.
 */
object UserRepository {

    /**
     * Assigned only inside request(), the first time isClientReady is false. getWeatherData and
     * sendRequest read it directly, so they depend on an earlier request() having created it;
     * reading it before that throws.
     */
    internal lateinit var mClient: HealthApi

    /**
     * Read and written only while holding the mutex in retrofitInit. If RetrofitClient.init
     * returns false it stays false, and the next request() repeats the whole setup.
     */
    private var hasInit: Boolean = false

    /**
     * Serializes retrofitInit, so requests that start at the same time do not initialize Retrofit
     * twice; getTotalMonthData uses its own lock instead.
     */
    private val mutex = Mutex()

    /**
     * One instance, reused for parsing the weather reply and for serializing every JSON body.
     */
    private val gson = Gson()

    /**
     * Set only after mClient is assigned, so a failed client creation is tried again on the next
     * request().
     */
    private var isClientReady: Boolean = false

    /**
     * Copied from the stored test switch in retrofitInit and passed on to RetrofitClient.init.
     */
    private var testServer: Boolean = false // 测试服

    /**
     * Read from the holder on every access, and used as the context for each DataStoreUtil read
     * and write here.
     */
    val mApplication: Application
        get() = CommonUtils2.sApplication

    // Sign sent with paged requests: digest of "HEALTH" and the current formatted time.
    fun generateSign(): String = AppLogger.digest(
        System.currentTimeMillis().let { time ->
            Contants.mTimeFormat.format(time).let { "HEALTH$it" }
        }
    ) ?: ""

    // Open id of the account on this server, read back by getOpenIdSync.
    suspend fun setOpenId(openId: String) {
        // The key must stay equal to the one getOpenIdSync reads, or every openid lookup falls
        // back to a network sync.
        DataStoreUtil.input(mApplication, "open_id", openId)
    }

    // Runs one request: data goes to onDataSuccess, a reply without data (or a refresh) to
    // onDataEmpty, a failure to onError. The job is complete when this returns.
    internal suspend fun <T> httpLaunchFlow(
        requestBlock: suspend () -> BaseResult<T>,
        onDataSuccess: suspend (T) -> Unit,
        onDataEmpty: suspend () -> Unit,
        onError: (String) -> Unit
    ): Job = coroutineScope {
        // Since coroutineScope waits for its children, the launched request has finished before
        // the Job is handed back. Errors caught inside request() reach onError rather than failing
        // the Job.
        launch {
            request(requestBlock, { data ->
                val empty = data == null || (data is Collection<*> && data.isEmpty()) ||
                    (data is Map<*, *> && data.isEmpty()) || (data is PageBean<*> && data.list.isNullOrEmpty())
                if (empty) onDataEmpty() else onDataSuccess(data)
            }, { onDataEmpty() }, onError)
        }
    }

    // The rows of a page reply, so the page loops below read a reply as a list.
    private fun <T> BaseResult<PageBean<T>>.rows(): BaseResult<MutableList<T>> =
        BaseResult(msg, flag, ret?.list.orEmpty().toMutableList())

    /**
     * A null id is stored as an empty string, so readers of "open_id_palm" get "" rather than a
     * missing value.
     */
    suspend fun setPalmOpenId(palmOpenId: String?) {
        LogUtil.info("data#setPamlOpenId:$palmOpenId")
        DataStoreUtil.input(mApplication, "open_id_palm", palmOpenId ?: "")
    }

    /**
     * Does not go through request(), so there is no init, client or login check and no flag
     * handling. Any exception, including a reply Gson cannot parse, is logged and turns into null.
     */
    suspend fun getWeatherData(
        longitude: Float,
        latitute: Float,
        day: Int
    ): WeatherInfoBean? = runCatching {
        // Values are appended unencoded using Kotlin's float formatting, e.g. longitude 12.5f
        // gives "longitude=12.5".
        val params = "?longitude=$longitude&latitude=$latitute&day=$day"
        val url = System.getProperty("weather.api.host", "https://weather.example") + "/wisdom/transit/weather$params"
        // The host comes from the "weather.api.host" system property when it is set, otherwise
        // from the default given here.
        val response = mClient.postRawUrl(url)
        // string() consumes the body, so it is read once and the same text is used for logging and
        // parsing.
        val result = response.string()
        LogUtil.debug("getWeatherData $result")
        gson.fromJson(result, WeatherInfoBean::class.java)
    }.onFailure { LogUtil.debug("getWeatherData $it") }.getOrElse { null }

    /**
     * With no body it posts to the path alone; otherwise it posts the body to the encoded path.
     * Like getWeatherData, it skips request() and needs mClient to exist already.
     */
    suspend fun sendRequest(path: String, body: RequestBody? = null) =
        when (body) {
            null -> mClient.postToPath(path)
            else -> mClient.postEncodedPathWithBody(path, body)
        }

    /**
     * Gson drops null map values by default. A TreeMap argument yields keys in sorted order, e.g.
     * {"day":…,"pageNum":1,"type":2}.
     */
    internal fun buildJsonBody(map: Map<String, Any?>): RequestBody {
        val mediaTypeFromString = "application/json;charset=UTF-8".toMediaType()
        return RequestBody.create(mediaTypeFromString, gson.toJson(map))
    }

    // Makes sure Retrofit and the API client exist, then runs the call:
    // flag -9 goes to onRefresh, flag -10 refreshes the token before reporting the error.
    suspend fun <T> request(
        block: suspend () -> BaseResult<T>,
        onSuccess: suspend (T) -> Unit,
        onRefresh: suspend () -> Unit,
        onError: (String) -> Unit,
        checkLogin: Boolean = true
    ) {
        // The wrapper also covers the callbacks, so an exception thrown inside onSuccess or
        // onRefresh is reported through onError with its message, or "" when it has none.
        runCatching {
            // runCatching is inline, so each return below leaves request() itself, and no block or
            // callback except onError runs.
            val gslbSuccess = retrofitInit(mApplication)
            if (!gslbSuccess) {
                onError("gslb fail")
                return
            }
            if (!isClientReady) {
                // If RetrofitClient is not initialized, or create() gives null, the error is
                // reported and isClientReady stays false.
                mClient = (if (!RetrofitClient.isInit) null else RetrofitClient.mRetrofit.create(HealthApi::class.java))
                    ?: run {
                        onError("create client fail")
                        return
                    }
                isClientReady = true
            }
            // Checked after client creation, so a signed-out call still sets up the client.
            // Callers that pass checkLogin = false are feedbackUrl, getPrivacyLink,
            // getPrivacyVersion and logout.
            if (checkLogin && !PalmIDUtil.isPalmLoggedIn()) {
                onError("not login")
                return
            }
            // Runs only after the steps above, so the block can use mClient safely.
            val result = block.invoke()
            LogUtil.info("request result:$result")
            when {
                result.isSuccess() -> {
                    // Only this branch hands over data; the caller's locals keep their starting
                    // values on every other path.
                    onSuccess.invoke(result.ret)
                }

                result.flag == -9 -> {
                    onRefresh.invoke()
                }

                else -> {
                    // The original call is not repeated after the token refresh. onError still
                    // fires with the server message, so a caller has to call again to use the new
                    // token.
                    if (result.flag == -10) {
                        val isRefreshSuccess = PalmIDUtil.refreshToken(CoroutineScope(Dispatchers.IO))
                        LogUtil.info("refreshToken result: $isRefreshSuccess")
                    }
                    val msg = result.msg
                    onError.invoke(msg)
                }
            }
        }.onFailure {
            onError.invoke(it.message ?: "")
        }
    }

    // Initializes Retrofit once; the test switch selects the test host and enables the HTTP log.
    suspend fun retrofitInit(application: Application): Boolean {
        // Only the setup is locked. hasInit is returned after the lock is released, so a caller
        // that waited gets the result of the first initializer.
        mutex.withLock {
        if (!hasInit) {
            KolunDataChanelUtil.logLiteOsUnsupported()
            // Compared with true below, so a missing or non-true value selects the production
            // host.
            val testEnv = DataStoreUtil.output(application, "SWITCH_TEST_ENVIRONMENT", false)
            LogUtil.debug("data#testServer:$testEnv")
            val baseUrl = if (true == testEnv) {
                "test-api.health.example"
            } else {
                "api.health.example"
            }

            testServer = testEnv
            LogUtil.info("data#baseUrl:$baseUrl")
            val forceShowLog = DataStoreUtil.output(application, "FORCE_SHOW_OKHTTP_LOG", false) == true
            // The HTTP log is on when either the test switch or the forced-log switch is set; a
            // production build with forced logging still logs.
            val showLog = testEnv == true || forceShowLog == true

            // The two lambdas build the id requests the client uses. When this returns false,
            // every later request() repeats the setup and fails with "gslb fail" until it
            // succeeds.
            hasInit = RetrofitClient.init(
                application,
                baseUrl,
                "/health/",
                "HEALTH",
                showLog,
                testServer,
                { RetrofitInitPalmIdRequest()() },
                { RetrofitInitXuanniaoIdRequest()() }
            )
        }
        LogUtil.info("data#retrofitInit, mHasInit: $hasInit")
        }
        return hasInit
    }

    /**
     * Needs both a palm id and an openid, and the openid may be fetched through syncInfo first.
     * Only non-null arguments are sent, and height goes out under the "stature" key. Returns true
     * only on a success reply.
     */
    suspend fun setUser(
        nick: String? = null,
        sex: String? = null,
        age: String? = null,
        height: String? = null,
        weight: String? = null,
        birthday: String? = null
    ): Boolean {
        if (TextUtils.isEmpty(PalmIDUtil.getPalmId())) {
            LogUtil.info("token is null")
            return false
        }
        var openId = getOpenIdSync()
        if (TextUtils.isEmpty(openId)) {
            LogUtil.info("openid is null")
            return false
        }

        var success = false
        // Sorted keys give a stable JSON field order in buildJsonBody.
        val map = TreeMap<String, Any>()
        map["openid"] = openId
        nick?.let { map["nick"] = it }
        sex?.let { map["sex"] = it }
        age?.let { map["age"] = it }
        height?.let { map["stature"] = it }
        weight?.let { map["weight"] = it }
        birthday?.let { map["birthday"] = it }

        // request() returns only after its callback has run, so the success read at the end
        // reflects this reply.
        request(
            block = { mClient.getUserInsInfo(buildJsonBody(map)) },
            onSuccess = { success = true },
            onRefresh = {
                success = false
            },
            onError = {
                success = false
            }
        )
        return success
    }

    /**
     * Returns true on any success reply. The openid is stored only when the reply carries one, so
     * true does not guarantee that getOpenIdSync then finds a value.
     */
    suspend fun syncInfo(): Boolean {
        if (TextUtils.isEmpty(PalmIDUtil.getPalmId())) {
            LogUtil.info("data#syncInfo token is null")
            return false
        }

        var success = false

        LogUtil.info("data#syncInfo")
        request(
            block = { mClient.syncUserInfo() },
            onSuccess = {
                LogUtil.info("data#syncInfo onSuccess:$it"); it.openid?.let { id -> setOpenId(id) }
                success = true
            },
            onRefresh = {
                LogUtil.info("data#syncInfo onRefresh")
            },
            onError = {
                LogUtil.info("data#syncInfo onError:$it")
            }
        )
        return success
    }

    /**
     * Does nothing until both a click language and a non-zero click time are stored. A stored time
     * that is not a number makes toLong throw.
     */
    suspend fun uploadAgreement(application: Context) {
        val language = DataStoreUtil.output(application.applicationContext, "key_privacy_click_language", "")
        val clickTime = DataStoreUtil.output(application.applicationContext, "key_privacy_click_time", "0").toLong()
        if (clickTime == 0L || language.isEmpty()) return
        LogUtil.debug("uploadAgreement")
        val requestPara = LinkedHashMap<String, Any>()
        requestPara["language"] = language
        // The click time in milliseconds is rendered with the shared time format before sending.
        val time = Contants.mTimeFormat.format(clickTime)
        requestPara["time"] = time
        val cloudUploadRequest = CloudUploadRequest("user/agree/privacy")
        // The body is prepared before insertAndUpload so the upload carries the language and time.
        cloudUploadRequest.prepareBody(requestPara)
        cloudUploadRequest.insertAndUpload()
    }

    /**
     * Works while signed out. Returns null on refresh or error; on success it returns whatever the
     * server sent.
     */
    suspend fun feedbackUrl(language: String): String? {
        var faqUrl: String? = null

        @Suppress("UNCHECKED_CAST")
        request(
            block = { requestFeedbackUrl(language) },
            onSuccess = {
                LogUtil.info("data#getFeedbackUrl, onSuccess:$it")
                faqUrl = it
            },
            onRefresh = {
                LogUtil.info("data#getFeedbackUrl, onRefresh")
            },
            onError = {
                LogUtil.info("data#getFeedbackUrl, onError:$it")
            },
            checkLogin = false
        )

        return faqUrl
    }

    /**
     * Fetches a single page. Returns null on refresh or error, and the server's list (possibly
     * empty) on success.
     */
    suspend fun getBloodOxygenList(pageNum: Int = 1): List<RemoteWatchBloodOxygenBean>? {
        var altitudeList: List<RemoteWatchBloodOxygenBean>? = null
        request(
            block = { mClient.getRecentBloodOxygen(pageNum) },
            onSuccess = {
                altitudeList = it
            },
            onRefresh = {
                altitudeList = null
            },
            onError = {
                altitudeList = null
            }
        )

        return altitudeList
    }

    /**
     * Requests pages from 1 until a page comes back empty. An error or refresh stops the loop but
     * keeps rows already gathered, so a partial list is returned rather than null.
     */
    suspend fun getExtraSportList(day: String): List<ExtraSportEntity>? {
        var extraSportList: MutableList<ExtraSportEntity> = ArrayList()
        val map = TreeMap<String, Any>()
        map["day"] = day
        map["type"] = 2
        var isEnd = false
        var pageNum = 1
        while (!isEnd) {
            // The same map is reused, and only pageNum changes between requests.
            map["pageNum"] = pageNum
            request(
                block = { requestExtraSportList(map).rows() },
                onSuccess = {
                    if (it.isNullOrEmpty()) {
                        // Example: pages 1 and 2 have rows and page 3 is empty, so three requests
                        // are made and the rows of two pages are returned.
                        isEnd = true
                    } else {
                        extraSportList.addAll(it)
                        pageNum++
                    }
                },
                onRefresh = {
                    isEnd = true
                },
                onError = {
                    LogUtil.info("getExtraSportList onError:$it, size: ${extraSportList.size}")
                    isEnd = true
                }
            )
        }
        return extraSportList
    }

    /**
     * A single request. Null unless it succeeds, and a page reply with no list becomes an empty
     * list through rows().
     */
    suspend fun getHeartRate(day: String): List<WatchHeartRateItem>? {
        var list: List<WatchHeartRateItem>? = null
        val map = TreeMap<String, Any>()
        map["day"] = day

        LogUtil.info("UserRepository#getHeartRate, params: $map")
        request(
            block = { requestHeartRate(map).rows() },
            onRefresh = {
                LogUtil.warn("UserRepository#getHeartRate, onRefresh, list: $list")
            },
            onSuccess = {
                list = it
                LogUtil.info("UserRepository#getHeartRate, onSuccess, list size: ${it.size}")
            },
            onError = {
                LogUtil.warn("UserRepository#getHeartRate, onError, msg: $it, params: $map")
            }
        )

        return list
    }

    /**
     * The cached id is used first. Only when it is empty does a network sync run, and the store is
     * read again afterwards. Returns "" when the sync fails or the server gave no openid.
     */
    suspend fun getOpenIdSync(): String {
        var openId: String = DataStoreUtil.output(mApplication, "open_id", "")
        if (!TextUtils.isEmpty(openId)) {
            return openId
        }
        if (syncInfo()) {
            openId = DataStoreUtil.output(mApplication, "open_id", "")
        }
        return openId
    }

    suspend fun getPrivacyLink(): PrivacyLinkBean? {
        // The device's language code, e.g. "en", selects the link set; no login is needed.
        val language = Locale.getDefault().language
        LogUtil.debug("getPrivacyLink language is $language")
        var linkBean: PrivacyLinkBean? = null
        request(
            block = { requestPrivacyLink(language) },
            onSuccess = {
                linkBean = it
            },
            onRefresh = {
            },
            onError = {
            },
            checkLogin = false
        )

        return linkBean
    }

    /**
     * Works while signed out; null on refresh or error.
     */
    suspend fun getPrivacyVersion(): PrivacyVersionBean? {
        var privacyVersionBean: PrivacyVersionBean? = null
        request(
            block = { requestPrivacyVersion() },
            onSuccess = {
                privacyVersionBean = it
            },
            onRefresh = {
            },
            onError = {
            },
            checkLogin = false
        )
        return privacyVersionBean
    }

    /**
     * A single page of daily items. Null on refresh or error, otherwise the rows of the page.
     */
    suspend fun getRemoteStepGoal(day: String): MutableList<DailyItem>? {
        val map = TreeMap<String, Any>()
        map["day"] = day
        map["type"] = 2

        var dailyItemList: MutableList<DailyItem>? = null
        request(
            block = { mClient.getBaseData(buildJsonBody(map)).rows() },
            onSuccess = {
                dailyItemList = it
            },
            onRefresh = {
            },
            onError = {
                dailyItemList = null
            }
        )

        return dailyItemList
    }

    /**
     * The request object is built per year and invoked inside request(). Null unless the reply
     * succeeds.
     */
    suspend fun getRemoteTotalDist(year: Int): SportDistanceBean? {
        var sportDistanceBean: SportDistanceBean? = null
        request(
            block = { GetRemoteTotalDistRequest(year)() },
            onSuccess = {
                sportDistanceBean = it
            },
            onRefresh = {
            },
            onError = {
            }
        )
        return sportDistanceBean
    }

    /**
     * Pages by recursion rather than a loop. After adding this page's rows, it fetches the next
     * page when pageNum times the reply's own pageSize is below total. Example: total 45 with
     * pageSize 20 gives page 1 (20 < 45), page 2 (40 < 45), and page 3 (60), which stops: three
     * requests.
     */
    suspend fun getSleep(day: String, pageNum: Int, pageSize: Int): List<WatchSleepItem>? {
        var list: MutableList<WatchSleepItem> = ArrayList()

        val map = TreeMap<String, Any>()
        map["day"] = day
        map["pageNum"] = pageNum
        map["pageSize"] = pageSize

        LogUtil.info("UserRepository#getSleep, params: $map")
        request(
            block = { GetSleepRequest(map)() },
            onRefresh = {
                LogUtil.warn("UserRepository#getSleep, onRefresh, list size: ${list.size}")
            },
            onSuccess = {
                val result = it.list
                result ?: return@request LogUtil.warn("UserRepository#getSleep, onSuccess, result is null")

                LogUtil.info("UserRepository#getSleep, onSuccess, result size: ${result.size}, r: $result")

                list.addAll(result)
                val nextPageNum = pageNum + 1
                if (pageNum * it.pageSize < it.total) {
                    // Runs inside onSuccess, so later pages are fetched before this level's
                    // request() returns. A failure deeper down is logged, and the rows gathered so
                    // far are kept.
                    runCatching { getSleep(day, nextPageNum, pageSize) }
                        .onSuccess { next -> if (next?.isNotEmpty() == true) list.addAll(next) }
                        .onFailure { e ->
                            LogUtil.warn("UserRepository#getSleep, getSleep fail, result: ${e.message}")
                        }
                }

                LogUtil.info("UserRepository#getSleep, onSuccess, list size: ${list.size}")
            },
            onError = {
                LogUtil.warn("UserRepository#getSleep, onError, msg: $it, params: $map")
            }
        )
        return list
    }

    /**
     * Ends when a page has fewer than 200 rows. Example: 200, 200 and 37 rows give three requests
     * and 437 items. When the total is a multiple of 200, one extra request returning 0 rows ends
     * the loop.
     */
    suspend fun getStep(day: String): MutableList<StepItem>? {
        var pageNum = 1
        var stepItemList: MutableList<StepItem> = ArrayList()
        var isEnd = false
        while (!isEnd) {
            LogUtil.info("getStep pageNum:$pageNum")
            val map = TreeMap<String, Any>()
            map["day"] = day
            map["type"] = 2
            map["pageNum"] = pageNum
            // The sign depends on the current time, so a new map with a new sign is built for
            // every page.
            map["sign"] = generateSign()

            LogUtil.info("UserRepository#getStep, params: $map")
            request(
                block = { mClient.getStepCount(buildJsonBody(map)).rows() },
                onSuccess = { list ->
                    LogUtil.info("getStep result:" + list.size)
                    stepItemList.addAll(list)
                    isEnd = list.size < 200
                    pageNum++
                    LogUtil.info("getStepfor pageNum:$pageNum,isEnd:$isEnd" + stepItemList.size)
                },
                onRefresh = {
                    isEnd = true
                },
                onError = {
                    LogUtil.info("UserRepository#getSleep, onError, msg: $it, params: $map, mStepSportListData: $stepItemList")
                    isEnd = true
                }
            )
        }
        return stepItemList
    }

    /**
     * The timestamp becomes a yyyy-MM-dd day in the default time zone, with the US locale keeping
     * ASCII digits. Pages are read until one is empty, and each row is then turned into a cycling
     * MotionRecordEntity.
     */
    suspend fun getTotalMonthCyclingData(timestamp: Long): List<MotionRecordEntity>? {
        var pageNum = 1
        var cyclingRemoteEntities: MutableList<MotionRecordCyclingRemoteEntity>? = ArrayList()
        val time = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestamp))
        var isEnd = false
        val map = TreeMap<String, Any>()
        map["day"] = time
        map["type"] = 2
        while (!isEnd) {
            LogUtil.info("getTotalMonthCyclingData pageNum:$pageNum")
            map["pageNum"] = pageNum
            request(
                block = { mClient.getCyclingData(buildJsonBody(map)).rows() },
                onSuccess = {
                    if (it.isNullOrEmpty()) {
                        isEnd = true
                    } else {
                        cyclingRemoteEntities?.addAll(it)
                        pageNum++
                    }
                },
                onRefresh = {
                    isEnd = true
                },
                onError = {
                    LogUtil.info("getTotalMonthCyclingData onError:$it, size: ${cyclingRemoteEntities?.size}")
                    isEnd = true
                }
            )
        }
        cyclingRemoteEntities ?: return null
        return cyclingRemoteEntities?.map {
            MotionRecordEntity(2).apply {
                // The distance string is scaled by 1000 and truncated, e.g. "2.5" gives 2500. A
                // null or unparsable value gives 0.
                mTotalDistance = ((it.distance?.toFloatOrNull() ?: 0.0f) * 1000).toInt()

                // Start time is set only when a begin time exists, and duration only when the end
                // exists too. Example: a begin 30 minutes before the end is 1,800,000 ms, which
                // divides to 1800 seconds.
                if (null != it.cyclingBegin) {
                    val startTime = DateCompareUtil.toMillis(it.cyclingBegin)
                    mStartTime = (startTime)
                    if (null != it.cyclingEnd)
                        mDurationInSecond = ((DateCompareUtil.toMillis(it.cyclingEnd) - startTime) / 1000f).toInt()
                }

                type = 2
                mRemoteTrackerUrl = it.cyclingFileAddress
                mRemotePerRecordsUrl = it.recordsFileAddress
                mCalories = it.calories ?: 0
            }
        }
    }

    /**
     * Runs the run, walk and cycling fetches concurrently. flag counts how many of the three
     * returned a list (0 to 3), and records stays null when none did. The order of records follows
     * whichever fetch finishes first.
     */
    suspend fun getTotalMonthData(timestamp: Long): Pair<Int, List<MotionRecordEntity>?> {
        var flag = 0
        var records: MutableList<MotionRecordEntity>? = null
        val lock = Mutex()

        // The caller's context includes its Job, so these async blocks are its children and are
        // cancelled with it.
        val async = CoroutineScope(coroutineContext).async {
            val list = getTotalMonthRunData(timestamp)
            // flag and records are shared by the three coroutines, so each update is done under
            // the local lock.
            lock.withLock {
                if (list != null) {
                    flag++
                    records = (records ?: ArrayList()).apply { addAll(list) }
                }
            }
        }
        val async1 = CoroutineScope(coroutineContext).async {
            val list = getTotalMonthWalkingData(timestamp)
            lock.withLock {
                if (list != null) {
                    flag++
                    records = (records ?: ArrayList()).apply { addAll(list) }
                }
            }
        }
        val async2 = CoroutineScope(coroutineContext).async {
            val list = getTotalMonthCyclingData(timestamp)
            lock.withLock {
                if (list != null) {
                    flag++
                    records = (records ?: ArrayList()).apply { addAll(list) }
                }
            }
        }
        val startTime = System.currentTimeMillis()
        // Waits for all three to finish; if one throws, awaitAll rethrows that failure here.
        awaitAll(async, async1, async2)
        val wT = System.currentTimeMillis() - startTime
        LogUtil.debug("getTotalMonthData flag=" + flag + "," + wT)
        return flag to records
    }

    /**
     * The same paging as the cycling reader, using the running endpoint. Each row becomes a type 1
     * MotionRecordEntity with distance, start time, duration, file addresses and calories.
     */
    suspend fun getTotalMonthRunData(timestamp: Long): List<MotionRecordEntity>? {
        var pageNum = 1
        var runRemoteEntities: MutableList<MotionRecordRemoteEntity>? = ArrayList()
        val time = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestamp))
        var isEnd = false
        val map = TreeMap<String, Any>()
        map["day"] = time
        map["type"] = 2
        while (!isEnd) {
            LogUtil.info("getStep pageNum:$pageNum")
            map["pageNum"] = pageNum
            request(
                block = { mClient.getRunningData(buildJsonBody(map)).rows() },
                onSuccess = {
                    if (it.isNullOrEmpty()) {
                        isEnd = true
                    } else {
                        runRemoteEntities?.addAll(it)
                        pageNum++
                    }
                },
                onRefresh = {
                    isEnd = true
                },
                onError = {
                    LogUtil.info("getTotalMonthRunData onError:$it, size: ${runRemoteEntities?.size}")
                    isEnd = true
                }
            )
        }
        runRemoteEntities ?: return null
        return runRemoteEntities?.map {
            MotionRecordEntity(1).apply {
                type = 1
                // Uses the same ×1000 truncation as cycling, e.g. "10.25" gives 10250; null or
                // unparsable gives 0.
                mTotalDistance = ((it.distance?.toFloatOrNull() ?: 0.0f) * 1000).toInt()
                if (null != it.runBegin) {
                    val startTime = DateCompareUtil.toMillis(it.runBegin)
                    mStartTime = (startTime)
                    if (null != it.runEnd)
                        mDurationInSecond = ((DateCompareUtil.toMillis(it.runEnd) - startTime) / 1000f).toInt()
                }
                mRemoteTrackerUrl = it.runningFileAddress
                mRemotePerRecordsUrl = it.recordsFileAddress

                mCalories = it.calories ?: 0

            }
        }

    }

    /**
     * The same paging as the cycling reader, using the fast-walking endpoint. Each row becomes a
     * type 0 entity, which also carries a step count.
     */
    suspend fun getTotalMonthWalkingData(timestamp: Long): List<MotionRecordEntity>? {
        var pageNum = 1
        var walkingRemoteEntities: MutableList<MotionRecordWalkRemoteEntity>? = ArrayList()
        val time = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestamp))
        var isEnd = false
        val map = TreeMap<String, Any>()
        map["day"] = time
        map["type"] = 2
        while (!isEnd) {
            LogUtil.info("getTotalMonthCyclingData pageNum:$pageNum")
            map["pageNum"] = pageNum
            request(
                block = { mClient.getFastWalkingData(buildJsonBody(map)).rows() },
                onSuccess = {
                    if (it.isNullOrEmpty()) {
                        isEnd = true
                    } else {
                        walkingRemoteEntities?.addAll(it)
                        pageNum++
                    }
                },
                onRefresh = {
                    isEnd = true
                },
                onError = {
                    LogUtil.info("getTotalMonthWalkingData onError:$it, size: ${walkingRemoteEntities?.size}")
                    isEnd = true
                }
            )
        }
        walkingRemoteEntities ?: return null
        return walkingRemoteEntities?.map {
            MotionRecordEntity(0).apply {
                type = 0
                mTotalDistance = ((it.distance?.toFloatOrNull() ?: 0.0f) * 1000).toInt()
                if (null != it.beginTime) {
                    val startTime = DateCompareUtil.toMillis(it.beginTime)
                    mStartTime = (startTime)
                    if (null != it.endTime)
                        mDurationInSecond = ((DateCompareUtil.toMillis(it.endTime) - startTime) / 1000f).toInt()
                }
                mRemoteTrackerUrl = it.fileAddress
                mRemotePerRecordsUrl = it.recordsFileAddress
                // Calories and steps arrive as strings here, so they are parsed and anything
                // unparsable, e.g. "abc", becomes 0.
                mCalories = it.calories?.toIntOrNull() ?: 0
                mStepCount = it.stepCount?.toIntOrNull() ?: 0
            }
        }
    }

    /**
     * Needs an openid, which may come from a network sync. Returns null when none is available or
     * the request does not succeed.
     */
    suspend fun getUser(): UserInfoBean? {
        val open = getOpenIdSync()
        if (TextUtils.isEmpty(open)) {
            LogUtil.info("getUser openid is null")
            return null
        }
        val map = TreeMap<String, Any>()
        map["openid"] = open
        var userInfo: UserInfoBean? = null
        request(
            block = { mClient.getUserInfo(buildJsonBody(map)) },
            onSuccess = {
                userInfo = it
            },
            onRefresh = {
            },
            onError = {
            }
        )

        return userInfo
    }

    /**
     * Wraps the reply's data in a SportMonthList on success; null on refresh or error.
     */
    suspend fun getUserSportList(): SportMonthList? {
        var sportMonthList: SportMonthList? = null

        request(
            block = {
                val result = mClient.getMonthlyData()
                result
            },
            onSuccess = {
                sportMonthList = SportMonthList(it)
            },
            onRefresh = {
                sportMonthList = null
            },
            onError = {
                sportMonthList = null
            }
        )
        println("gsa "+  sportMonthList)
        return sportMonthList
    }

    /**
     * Starts as an empty list. A refresh leaves it empty, an error makes it null, and success
     * replaces it with the page rows.
     */
    suspend fun getWatchSportListPerMonth(day: String): MutableList<WatchSportBean>? {
        var list: MutableList<WatchSportBean>? = ArrayList()

        val map = TreeMap<String, Any>()
        map["day"] = day
        map["type"] = 2

        request(
            block = { mClient.getAllProfessionalSports(buildJsonBody(map)).rows() },
            onSuccess = {
                list = it
            },
            onRefresh = {
            },
            onError = {
                list = null
            }
        )
        return list
    }

    /**
     * The argument is passed straight to the endpoint. Null unless the reply succeeds.
     */
    suspend fun getWatchSportTotalCal(astro: Int): WatchSportCalBean? {
        var calBean: WatchSportCalBean? = null

        request(
            block = { mClient.getProfessionalCalories(astro) },
            onSuccess = {
                calBean = it
            },
            onRefresh = {
                calBean = null
            },
            onError = {
                calBean = null
            }
        )
        return calBean
    }

    /**
     * A single request. Null unless it succeeds, and a success with no rows gives an empty list.
     */
    suspend fun getWatchStep(day: String): List<WatchStepItem>? {
        var list: List<WatchStepItem>? = null
        val map = TreeMap<String, Any>()
        map["day"] = day

        LogUtil.info("UserRepository#getWatchStep, params: $map")
        request(
            block = {
                mClient.getStepRecord(buildJsonBody(map)).rows()
            },
            onRefresh = {
                LogUtil.warn("UserRepository#getWatchStep, onRefresh, list: $list")
            },
            onSuccess = {
                list = it
                LogUtil.info("UserRepository#getWatchStep, onSuccess, list size: ${it.size}")
            },
            onError = {
                LogUtil.warn("UserRepository#getWatchStep, onError, msg: $it, params: $map")
            }
        )
        return list
    }

    /**
     * The same scheme as getStep: a new signed map for each page, stopping after a page with fewer
     * than 200 rows or on refresh or error. Rows already gathered are kept.
     */
    suspend fun getWeight(day: String): List<WeightItem>? {
        var pageNum = 1
        var weightItemList: MutableList<WeightItem> = ArrayList()
        var isEnd = false
        while (!isEnd) {
            LogUtil.info("data#getWeight:$pageNum")
            val map = TreeMap<String, Any>()
            map["day"] = day
            map["type"] = 2

            map["pageNum"] = pageNum
            map["sign"] = generateSign()

            request(
                block = { WeightRequest(map)().rows() },
                onSuccess = {
                    it ?: return@request
                    weightItemList.addAll(it)
                    isEnd = it.size < 200
                    pageNum++
                },
                onRefresh = {
                    isEnd = true
                },
                onError = {
                    LogUtil.info("data#getWeight onError:$it, size: ${weightItemList.size}")
                    isEnd = true
                }
            )
        }

        return weightItemList
    }

    /**
     * Runs with checkLogin = false and passes the openid to the logout endpoint; results are only
     * logged.
     */
    suspend fun logout(openId: String) {
        request(
            block = {
                val map = TreeMap<String, Any>()
                map["openid"] = openId
                val body = buildJsonBody(map)
                mClient.getLogoutInfo(openId)
            },
            onSuccess = {
                LogUtil.info("logout onSuccess")
            },
            onRefresh = {
                LogUtil.info("logout onRefresh")
            },
            onError = {
                LogUtil.info("logout onError:$it")
            },
            checkLogin = false
        )
    }


    /**
     * Fetches run records and, under the shared mutex, ORs DataEntity.flagOp(1) into flag and
     * appends the kept records to the shared list. When the fetch gives null it returns without
     * setting the bit. The Ref holders let several coroutines share one flag and one list.
     */
    private suspend fun totalMonthRunAsync(
        time: Long,
        mutex: Mutex,
        flag: Ref.IntRef,
        list: Ref.ObjectRef<MutableList<MotionRecordEntity>>
    ) {
        val totalMonthRunData = getTotalMonthRunData(time) ?: return

        mutex.withLock {
            // ORing keeps any bits already set by the other fetchers, whatever order they finish
            // in.
            flag.element = flag.element or DataEntity.flagOp(1)
            if (list.element == null) {
                // The list is created only when a fetch gets here, so it stays null while no fetch
                // has added data.
                list.element = arrayListOf()
            }
            LogUtil.debug("getTotalMonthData totalMonthRunData ${Thread.currentThread().name}")
            // Only records with both a duration and a distance are kept
            list.element!!.addAll(totalMonthRunData.filter {
                // Example: a run without an end time keeps duration 0 and is dropped, and so is
                // one whose distance parsed to 0.
                it.mDurationInSecond > 0 && it.mTotalDistance > 0
            })
        }
    }

    /**
     * Same steps as the run variant, for cycling records and with flagOp(2).
     */
    private suspend fun totalMonthCyclingAsync(
        time: Long,
        mutex: Mutex,
        flag: Ref.IntRef,
        list: Ref.ObjectRef<MutableList<MotionRecordEntity>>
    ) {
        val totalMonthCyclingData = getTotalMonthCyclingData(time) ?: return

        mutex.withLock {
            flag.element = flag.element or DataEntity.flagOp(2)
            if (list.element == null) {
                list.element = arrayListOf()
            }
            LogUtil.debug("getTotalMonthData totalMonthCyclingData ${Thread.currentThread().name}")
            list.element!!.addAll(totalMonthCyclingData.filter {
                it.mDurationInSecond > 0 && it.mTotalDistance > 0
            })
        }
    }

    /**
     * Same steps as the run variant, for walking records and with flagOp(0).
     */
    private suspend fun totalMonthWalkingAsync(
        time: Long,
        mutex: Mutex,
        flag: Ref.IntRef,
        list: Ref.ObjectRef<MutableList<MotionRecordEntity>>
    ) {
        val totalMonthWalkingData = getTotalMonthWalkingData(time) ?: return

        mutex.withLock {
            flag.element = flag.element or DataEntity.flagOp(0)
            if (list.element == null) {
                list.element = arrayListOf()
            }
            LogUtil.debug("getTotalMonthData totalMonthWalkData ${Thread.currentThread().name}")
            list.element!!.addAll(totalMonthWalkingData.filter {
                it.mDurationInSecond > 0 && it.mTotalDistance > 0
            })
        }
    }

    /**
     * One page of running records from the same endpoint getTotalMonthRunData uses, without
     * unwrapping the page.
     */
    private suspend fun requestMotionRecords(map: TreeMap<String, Any>): BaseResult<PageBean<MotionRecordRemoteEntity>> {
        return mClient.getRunningData(buildJsonBody(map))
    }

    private fun appendPage(
        bean: PageBean<MotionRecordRemoteEntity>?,
        loop: Ref.BooleanRef,
        pageNum: Ref.IntRef,
        motionRecordList: Ref.ObjectRef<MutableList<MotionRecordRemoteEntity>?>
    ) {
        // Rows are added even from the last page. A null bean adds nothing, and because its
        // isLastPage is not true, pageNum still advances and paging continues.
        bean?.list?.let {
            motionRecordList.element?.addAll(it)
        }
        // Stop paging on the last page, otherwise request the next one
        if (bean?.isLastPage == true) {
            loop.element = false
        } else {
            pageNum.element++
        }
    }

    /**
     * Ends the paging loop through the shared flag and logs the stop at error level.
     */
    private fun onDataEmpty(loop: Ref.BooleanRef) {
        LogUtil.error("request onDataEmpty")
        loop.element = false
    }
}
