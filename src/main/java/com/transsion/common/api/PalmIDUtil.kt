/*
 * Wraps the PalmID account SDK: it sets up the SDK instance, logs in, refreshes the token, reads
 * and writes profile fields, and reacts to sign-out broadcasts. init has to run first, because it
 * stores the SDK instance in palmID, which login, openPalmCenter and refreshTokenRemote use. Each
 * remote call starts a lazily created child coroutine and keeps its Job in a Ref so an SDK
 * callback can cancel it. The call then joins that coroutine and reads the status or result the
 * callback wrote into other Refs. After a successful login, local account data is kept or wiped by
 * comparing open ids, and a background sync and upload follow.
 */
package com.transsion.common.api

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import android.content.DialogInterface
import holder.ApplicationHolder.sApplication
import com.transsion.baselib.utils.ToastUtil
import athena.AthenaUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.R
import com.transsion.common.bean.DialogBean
import com.transsion.common.db.HealthDataBase
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.NetworkUtil
import com.transsion.common.view.CurrencyDialog
import com.transsion.palmsdk.PalmAuthParam
import com.transsion.palmsdk.PalmID
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.common.view.DialogClickListener
import kotlin.jvm.internal.Ref
import com.transsion.palmsdk.UrlBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import com.transsion.common.utils.CloudUploadManager
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import kotlinx.coroutines.coroutineScope
import tracking.AthenaEventTracker
import java.util.ServiceLoader

object PalmIDUtil {

    /**
     * Set asynchronously by init, so it stays null until init's coroutine has run.
     */
    var palmID: PalmID? = null

    /**
     * Held across the login dialog; the dialog's cancel listener resets it to null.
     */
    var loginCallback: (() -> Unit)? = null

    val appName: String = "your-palm-app-id"

    val mApplication: Application
        get() = sApplication

    /**
     * LocalBroadcastManager calls onReceive on the main thread, so the suspending logout work is
     * moved to a new IO scope.
     */
    private val mPalmIdLoginOutBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtil.info("onReceive palmid logout")
            CoroutineScope(Dispatchers.IO).launch {
                palmIdLogoutHandler()
            }
        }
    }

    /**
     * refreshTokenRemote waits this long for the SDK before giving up with its initial status and
     * error code.
     */
    val timeoutMillis = 5000L

    /**
     * Status codes for login and the remote calls; login treats 0, not any of these, as success.
     */
    val statusFailed = 1

    val statusNetworkError = 2

    val statusLoading = 3

    val statusRefreshed = 4

    val statusInitial = 5

    /**
     * Created with no replay and no buffer, so an emit with no collector is dropped and an emit
     * with collectors suspends until each has taken the value.
     */
    val loginStateFlow = MutableSharedFlow<Boolean>()

    val loginEventFlow = MutableSharedFlow<Boolean>()

    /**
     * Shared by login and loginRequest; the SDK callbacks cancel it to end the wait.
     */
    var loginJob: Job? = null

    // 获取palm id
    fun getPalmId(): String {
        // Returns an empty string when the SDK has no id; the profile calls and openPalmCenter
        // treat empty as not logged in and skip their remote work.
        return PalmID.d(mApplication).c() ?: ""
    }

    // 获取宣鸟id
    suspend fun getXuanniaoId(): String {
        // Reads the same key that saveXuanniaoId writes, and defaults to an empty string.
        return DataStoreUtil.output(mApplication, "xuanniao_id", "")
    }

    fun init() {
        mPalmIdLoginOutBroadcastReceiver.let {
            val localBroadCastManager = LocalBroadcaster.getInstance(mApplication)
            LogUtil.info("PalmIDUtil,registerPalmIdBroadcastReceiver ")
            val intentFilter = IntentFilter("intent.action.inner.SIGN_OUT")
            // Unregistering first keeps repeated init calls from registering the receiver twice,
            // which would deliver each sign-out twice.
            localBroadCastManager.unregisterReceiver(mPalmIdLoginOutBroadcastReceiver)
            localBroadCastManager.registerReceiver(mPalmIdLoginOutBroadcastReceiver, intentFilter)
        }

        // The SDK setup runs in the background, so init returns before palmID is assigned.
        CoroutineScope(Dispatchers.Default).launch {
            LogUtil.info("PalmIDUtil#init")
            val param = PalmAuthParam(PalmAuthParam.a_2().apply {
                a = appName
                c = ""
                b = arrayOf(
                    "id.info.all",
                    "id.info.profile"
                )
                e = false
                d = true
                KolunDataChanelUtil.logLiteOsUnsupported()
                // 测试环境开关决定 PalmID 环境
                val testEnvironment =
                    DataStoreUtil.output(mApplication, "SWITCH_TEST_ENVIRONMENT", false)
                // The test-environment switch stored in DataStoreUtil selects the value of f.
                f = if (!testEnvironment) 4 else 2
            }, null)
            val application = mApplication
            UrlBuilder.setContext(application.applicationContext)
            // A new SDK object is built on every init, but the double-checked lock below stores
            // only the first one into PalmID.c_4, even when two inits race.
            val palmIdImpl = com.transsion.palmsdk.c_2(application, param)
            // 初始化 PalmID 单例（仅首次设置）
            if (PalmID.d == null) {
                PalmID.d = application.applicationContext
            }
            if (PalmID.c_4 == null) {
                synchronized(PalmID::class.java) {
                    if (PalmID.c_4 == null) {
                        PalmID.c_4 = palmIdImpl
                    }
                }
            }
            // 获取 PalmID 实例
            palmID = PalmID.c_4
            // The contains check keeps repeated inits from adding a second listener, as far as
            // PalmIdLoginListener equality allows.
            palmID?.let {
                val listener = PalmIdLoginListener()
                if (!it.b_4.contains(listener)) {
                    it.b_4.add(listener)
                }
            }
            LogUtil.info("PalmIDUtil#init end")
        }
    }

    // 重新登录palmid
    suspend fun login(loginParam: String?, application: Application): Int {
        LogUtil.info("PalmIDUtil#login")
        // init only starts its setup coroutine, so palmID can still be null when the login request
        // below runs.
        if (palmID == null) {
            init()
        }
        // 检查网络
        if (!NetworkUtil.isNetworkValidated(application)) {
            // Without a validated network the user sees a toast and gets statusNetworkError (2)
            // without any SDK call.
            ToastUtil.showForceById(application, R.string.common_network_not_available)
            return statusNetworkError
        }
        // Stays statusLoading (3) if the job is cancelled before loginRequest returns.
        var code = statusLoading
        // Cancelling the previous job keeps only one login waiting on the SDK callbacks.
        loginJob?.cancel()
        loginJob = CoroutineScope(Dispatchers.IO).launch {
            code = loginRequest(application, loginParam)
        }
        // Joining returns once loginRequest finishes, which happens when a callback cancels the
        // job and the status has been written.
        loginJob?.join()
        LogUtil.info("data#loginStatus:$code")
        // Any non-zero code, such as 3 or a callback's failure status, is returned without
        // syncing.
        if (code != 0) {
            return code
        }
        // 登录成功，同步用户信息
        val oldOpenId = DataStoreUtil.output(UserRepository.mApplication, "open_id_palm", "")
        UserRepository.syncInfo()
        // 待上传的隐私协议同意状态
        if (DataStoreUtil.output(application.applicationContext, "key_privacy_agreement_upload", false)) {
            UserRepository.uploadAgreement(application.applicationContext)
            // The flag is reset after the upload, so the agreement is sent once per pending
            // consent.
            DataStoreUtil.input(application.applicationContext, "key_privacy_agreement_upload", false)
        }
        val newOpenId = DataStoreUtil.output(UserRepository.mApplication, "open_id_palm", "")
        LogUtil.info("data#oldOpenId:$oldOpenId \n newOpenId:$newOpenId")
        // Keep local data only when there was no previous account or the account is unchanged.
        // Otherwise clearData wipes the account's tables (CleanDataSpi) before the new account's data is used.
        if (TextUtils.isEmpty(oldOpenId) || oldOpenId == newOpenId) {
            // 本地数据上传
            LoadDataUtil.uploadLocalData(application)
        } else {
            LogUtil.info("data#openId is different, clear data")
            LoadDataUtil.clearData(application)
            // first() throws NoSuchElementException when no IDeviceManagerSpi provider is
            // registered.
            val deviceManagerService =
                ServiceLoader.load(IDeviceManagerSpi::class.java, this.javaClass.classLoader).first()
            deviceManagerService.isClearDataFlow.emit(true)
        }
        // Runs detached, so login returns its code without waiting for the server sync and upload.
        CoroutineScope(Dispatchers.IO).launch {
            loginFinished(application)
        }
        return code
    }

    // 判断是否系统登录
    fun isSystemLogin(): Boolean {
        // Reports logged in when the account provider's cursor has at least one row; a null cursor
        // or any thrown error gives false.
        var login = false
        var cursor: Cursor? = null
        try {
            val resolver = mApplication.contentResolver
            val uri = Uri.parse("content://com.palm.id.account.AccountProvider/logged")
            cursor = resolver?.query(uri, null, null, null, null)
            login = cursor != null && cursor.count > 0
        } catch (t: Throwable) {
            LogUtil.error("isSystemLogin fail $t")
        }
        // Closed after the try block, so the cursor is released on both the success and the error
        // path.
        cursor?.close()
        LogUtil.debug("isSystemLogin $login")
        return login
    }

    fun isPalmLoggedIn(): Boolean {
        return PalmID.d(mApplication).e()
    }

    fun checkLoginOrShowDialog(
        app: FragmentActivity,
        fragmentManager: FragmentManager,
        callback: (() -> Unit)?
    ): Boolean {
        // The callback is stored before the check, so it is replaced even when the user is already
        // logged in.
        loginCallback = callback
        val e = isPalmLoggedIn()
        if (e) {
            return true
        }
        if(!isPalmLoggedIn()){
            val bundle = Bundle()
            LogHelper.log("login_pop_up_exposure" + "sendAthenaData:")
            // Both exposure events are tracked only when a page id exists; the id is passed as an
            // Int.
            AthenaUtils.getAthenaPageId()?.let { AthenaEventTracker.e("login_pop_up_exposure", it.toInt(), bundle) }
            LogHelper.log("login_pop_up2_exposure" + "sendAthenaData:")
            AthenaUtils.getAthenaPageId()?.let { AthenaEventTracker("login_pop_up2_exposure", it.toInt()).track() }

            val context = app.applicationContext
            val dialogBean = DialogBean().apply {
                mTitle = context.getString(R.string.common_reminder)
                mMessage = context.getString(R.string.common_login_account)
                mPositiveButtonText = context.getString(R.string.common_login)
                mPositiveOnClickListener = GdprDialogLauncher(app, fragmentManager);
                mNegativeButtonText = context.getString(R.string.common_cancel)
                mNegativeOnClickListener = DialogClickListener { it.dismiss() }
                mCancelable = true
                // Cancelling the dialog by back or outside touch drops the stored callback, while
                // the negative button only dismisses it.
                mOnCancelListener = DialogInterface.OnCancelListener { loginCallback = null }
            }
            val dialog = CurrencyDialog()
            dialog.mDialogBean = dialogBean
            fragmentManager.beginTransaction().add(dialog, "login_dialog")
                .commit()
            // False tells the caller the action must wait, because the dialog was shown instead.
            return false
        }
        return true
    }

    // 打开账号中心
    suspend fun openPalmCenter(activity: Activity) {
        val palmId = getPalmId()
        if (TextUtils.isEmpty(palmId)) {
            return
        }
        // Does nothing when palmID is null, for example before init has finished.
        palmID?.g(activity)
    }

    suspend fun refreshToken(coroutineScope: CoroutineScope): Boolean {
        var errorCode = -1
        var status = statusInitial
        // The SDK call runs on IO in the caller's scope, and join makes this function wait for its
        // status and error code.
        val job = coroutineScope.launch(Dispatchers.IO) {
            val (refreshStatus, eCode) = refreshTokenRemote()
            status = refreshStatus
            errorCode = eCode
        }
        job.join()
        // statusRefreshed (4) means success; a timeout leaves status 5 and error code -1, which
        // leads to false.
        if (status == statusRefreshed) {
            return true
        }

        LogUtil.info("refreshToken eCode: $errorCode")
        // Only error code 400406 triggers a full login, and the token counts as refreshed only if
        // that login returns 0.
        if (errorCode != 400406) {
            return false
        }
        return login(null, mApplication) == 0
    }

    // 设置用户生日
    suspend fun setBirthday(month: String, coroutineScope: CoroutineScope): Int {
        // Returned unchanged as statusInitial (5) when no PalmID id exists.
        var statusRefresh = statusInitial
        val palmId = getPalmId()
        if (TextUtils.isEmpty(palmId)) {
            return statusRefresh
        }
        // The PalmID id is passed as accessToken to setBirthdayRemote, and the status it returns
        // becomes the result.
        val job = coroutineScope.launch(Dispatchers.IO) {
            statusRefresh = setBirthdayRemote(palmId, month)
        }
        job.join()
        return statusRefresh
    }

    // 设置用户性别
    suspend fun setGender(coroutineScope: CoroutineScope, gender: Int): Int {
        // Same flow as setBirthday: 5 without an id, otherwise the status from setGenderRemote.
        var statusRefresh = statusInitial
        val palmId = getPalmId()
        if (TextUtils.isEmpty(palmId)) {
            return statusRefresh
        }
        val job = coroutineScope.launch(Dispatchers.IO) {
            statusRefresh = setGenderRemote(palmId, gender)
        }
        job.join()
        return statusRefresh
    }

    /**
     * Returns null without an id, or when the remote block writes no profile.
     */
    suspend fun getProfile(coroutineScope: CoroutineScope): JSONObject? {
        val palmId = getPalmId()
        if (TextUtils.isEmpty(palmId)) {
            return null
        }
        var profile: JSONObject? = null
        val job = coroutineScope.launch(Dispatchers.IO) {
            profile = getProfileRemote(palmId, coroutineScope)
        }
        job.join()
        return profile
    }

    // 保存宣鸟id
    suspend fun saveXuanniaoId(xuanniaoId: String) {
        // Stored under the key getXuanniaoId reads.
        return DataStoreUtil.input(mApplication, "xuanniao_id", xuanniaoId)
    }
    // 登录：等 SDK 回调取消 loginJob，再返回回调写下的状态
    private suspend fun loginRequest(application: Application, source: String?): Int {
        // Starts at statusLoading, so a cancellation before any callback writes a status returns
        // 3.
        val loginStatus = Ref.IntRef().apply { element = statusLoading }
        // The callbacks cancel loginJob, so it must be this coroutine's job before the SDK answers.
        loginJob = currentCoroutineContext()[Job]
        try {
            loginWithPalmId(application, source, loginStatus)
        } catch (e: CancellationException) {
            // Cancellation here is the normal end of a login, so it is caught and the status the
            // callback wrote is returned.
            LogUtil.info("data#login end:${loginStatus.element}")
        }
        return loginStatus.element
    }

    // 登录完成：拉取服务器数据，并上传离线队列里的请求
    private suspend fun loginFinished(application: Application) {
        // coroutineScope waits for syncServerData and any children it starts, so the upload queue
        // starts only after the server data is pulled.
        coroutineScope { syncServerData(application) }
        CloudUploadManager.init(application)
        CloudUploadManager.triggerUpload(true)
    }

    // 收到退出登录广播：结束会话，清掉这个账号的本地数据
    private suspend fun palmIdLogoutHandler() {
        // The session is ended before the account's local data is cleared.
        onLoginOutBroadcast()
        LoadDataUtil.clearData(mApplication)
    }

    // 刷新 token：返回 (状态, 错误码)
    private suspend fun refreshTokenRemote(): Pair<Int, Int> = coroutineScope {
        // The callback writes token, status and eCode and holds the Job reference for cancelling
        // the wait.
        val token = Ref.ObjectRef<String?>()
        val status = Ref.IntRef().apply { element = statusInitial }
        val job = Ref.ObjectRef<Job?>()
        val eCode = Ref.IntRef().apply { element = -1 }
        // Started only once held in the ref, so a callback that answers at once can cancel it.
        val wait = launch(start = CoroutineStart.LAZY) {
            palmID?.refreshToken(RefreshTokenCallback(token, status, job, eCode))
            // If no callback cancels the wait within timeoutMillis, the wait ends by itself; with
            // palmID null it always waits the full 5000 ms.
            delay(timeoutMillis)
        }
        job.element = wait
        wait.start()
        wait.join()
        // For example, a timeout gives (5, -1), and refreshToken then returns false.
        status.element to eCode.element
    }

    private suspend fun setBirthdayRemote(accessToken: String, birthday: String): Int = coroutineScope {
        val status = Ref.IntRef().apply { element = statusInitial }
        val job = Ref.ObjectRef<Job?>()
        val eCode = Ref.IntRef().apply { element = -1 }
        // Started lazily like refreshTokenRemote, so setBirthdayBlock sees the Job in the ref
        // before it can run.
        val wait = launch(start = CoroutineStart.LAZY) { setBirthdayBlock(accessToken, birthday, status, job, eCode) }
        job.element = wait
        wait.start()
        wait.join()
        // Whatever status setBirthdayBlock left, or statusInitial if it wrote none.
        status.element
    }

    private suspend fun setGenderRemote(accessToken: String, gender: Int): Int = coroutineScope {
        val status = Ref.IntRef().apply { element = statusInitial }
        val job = Ref.ObjectRef<Job?>()
        val eCode = Ref.IntRef().apply { element = -1 }
        // Follows the setBirthdayRemote pattern, with the gender passed to setGenderBlock.
        val wait = launch(start = CoroutineStart.LAZY) { setGenderBlock(accessToken, gender, status, job, eCode) }
        job.element = wait
        wait.start()
        wait.join()
        status.element
    }

    private suspend fun getProfileRemote(accessToken: String, scope: CoroutineScope): JSONObject? = coroutineScope {
        val result = Ref.ObjectRef<JSONObject?>()
        val job = Ref.ObjectRef<Job?>()
        val eCode = Ref.IntRef().apply { element = -1 }
        // The caller's scope is passed into the block along with the Refs it fills.
        val wait = launch(start = CoroutineStart.LAZY) { suspendCancellableCoroutine(accessToken, result, job, scope, eCode) }
        job.element = wait
        wait.start()
        wait.join()
        // Null unless the block stored a profile in result before the wait finished.
        result.element
    }
}
