/*
 * Tracks the day's step count through one shared step source, created lazily by init and held in
 * mStepObj. init guards creation with a mutex, marks the object initialized and registers a
 * time-state listener. From then on, tick and date events run hourChange, which resets listeners
 * at midnight, syncs hourly, may post a 21:00 summary and uploads the finished day. Callers
 * register StepCallbacks on StepTool's shared list and turn realtime counting on or off with bit
 * flags. Most methods do nothing or return 0 until init has run.
 */
package com.transsion.common.step

import android.Manifest.permission
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.content.PermissionChecker
import androidx.lifecycle.MutableLiveData
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import com.transsion.module.health.view.activity.OutputPermissionActivity
import time.OnTimeStateChangedListener
import refresh.RefreshHealthManager
import holder.ApplicationHolder

object StepUtil {

    val permissionState = MutableLiveData(true)

    /**
     * Assigned only inside init; reading it earlier throws UninitializedPropertyAccessException,
     * which is why callers check hasInit or isInitialized first.
     */
    lateinit var mStepObj: StepSource

    /**
     * Bitmask of callers wanting realtime steps: start(1) then start(2) gives 3, stop(1) leaves 2
     * and the source stays registered, and only stop(2) reaching 0 unregisters.
     */
    private var registerFlag = 0
    /**
     * Written only under initMutex, but read without it by the other methods.
     */
    private var hasInit = false
    val initMutex: Mutex = Mutex()
    //避免查询 卡住协程
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Taken with tryLock, so overlapping hourChange calls are dropped rather than queued.
     */
    private val hourChangeMutex = Mutex()

    /**
     * Locks on the list itself, the same monitor removeStepCallBack uses, so a callback is never
     * added twice.
     */
    fun addStepCallBack(stepCallBack: StepCallback) {
        synchronized(StepTool.callbackList) {
            if (!StepTool.callbackList.contains(stepCallBack))
                StepTool.callbackList.add(stepCallBack)
        }
    }

    fun getTodaySteps(): Int {
        return if (!hasInit) 0 else mStepObj.getStepPair().second
    }

    fun hasActivityRecognitionPermission(context: Context): Boolean {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (Q); older versions
        // report it as granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            (PermissionChecker.checkSelfPermission(
                context,
                permission.ACTIVITY_RECOGNITION
            )
                    == PackageManager.PERMISSION_GRANTED)
        } else {
            true
        }
    }

    fun isReachTimeOfPostNotification(context: Context): Boolean {
        var reachTime: Boolean
        var refuseTimes = 0L
        var lastTimePostNotification = 0L
        // Blocks the calling thread until both stored values are read; both default to 0 when
        // absent.
        runBlocking {
            refuseTimes = DataStoreUtil.output(context, "post_notification_refuse_times", 0L)
            lastTimePostNotification = DataStoreUtil.output(context, "post_notification_refuse_time", 0L)
        }

        // The waiting period grows from 7 to 30 days once the prompt has been refused more than 3
        // times.
        val interval1WeekTimes =
            if (refuseTimes > 3L) 30 else 7
        // True when no time was ever stored or the period has passed; with 2 refusals and a last
        // time 3 days ago, 3 days is within 7, so the result is false.
        reachTime = !(System.currentTimeMillis() - lastTimePostNotification <= interval1WeekTimes *
                24 * 60 * 60 * 1000L && lastTimePostNotification != 0L)

        LogUtil.info("HealthFragment#isReachTimeOfPostNotification refuseTimes=$refuseTimes, " +
                "lastTime=$lastTimePostNotification, reachTime=$reachTime")

        return reachTime
    }

    /**
     * Asks for the physical-activity permission when it is missing: OutputPermissionActivity (in a
     * task of its own, so the caller need not be an activity) asks, and on refusal leads to the
     * settings. [fromUser] only goes to the log.
     */
    suspend fun requestCallActivePermission(fromUser: Boolean) {
        val context = ApplicationHolder.sApplication
        val granted = hasActivityRecognitionPermission(context)
        LogUtil.info("StepUtil#requestCallActivePermission, fromUser: $fromUser, granted: $granted")
        if (granted) return
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; the
        // start is made on the main dispatcher.
        withContext(Dispatchers.Main) {
            context.startActivity(
                Intent(context, OutputPermissionActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Ignored before init; init itself calls this afterwards with the current permission state.
     */
    suspend fun onPermissionChange(isGranted: Boolean) {
        LogUtil.debug("StepUtil# permissionChange:$isGranted")
        if (!hasInit) {
            return
        }
        mStepObj.fetchSteps(isGranted)
    }

    fun reloadBeforeStep() {
        LogUtil.debug("StepUtil# reloadBeforeStep, mHasInit:$hasInit")
        if (!hasInit) return
        mStepObj.init()
    }

    fun removeStepCallBack(stepCallBack: StepCallback) {
        synchronized(StepTool.callbackList) {
            if (StepTool.callbackList.contains(stepCallBack)) {
                StepTool.callbackList.remove(stepCallBack)
            }
        }
    }

    /**
     * Runs on the background scope and initializes on demand. Only a KolunStep source registers
     * and records the flag.
     */
    fun startRealtimeStep(flag: Int) {
        scope.launch {
            if (!hasInit) {
                LogUtil.debug("mHasInit false,startRealtimeStep return false")
                init(ApplicationHolder.sApplication)
            }
            mStepObj.run {
                if (this is KolunStep) {
                    startRegister()
                    registerFlag = (registerFlag or flag)
                    LogUtil.info("startRealtimeStep mRegisterFlag:$registerFlag")
                }
            }
        }
    }

    /**
     * Unlike start, this does not initialize; before init it only logs and returns.
     */
    fun stopRealtimeStep(flag: Int) {
        if (!hasInit) {
            LogUtil.debug("mHasInit false,stopRealtimeStep return false")
            return
        }
        if (mStepObj is KolunStep) {
            (mStepObj as KolunStep).let {
                // Clears only this caller's bits and leaves the others' requests in place.
                registerFlag = (registerFlag and flag.inv())
                LogUtil.info("stopRealtimeStep mRegisterFlag:$registerFlag")
                //不能使用并且flag来判断 以为flag是新的参数
                if (registerFlag == 0) {
                    it.stopRegister()
                }
            }
        }
    }

    /**
     * Registered once by init; each event is handled in a fresh IO coroutine, so events may run
     * concurrently.
     */
    private val mTimeChangeListener = object : OnTimeStateChangedListener {
        override fun onStateChanged(action: String?) {
            CoroutineScope(Dispatchers.IO).launch {
                when (action) {
                    Intent.ACTION_TIME_TICK -> {
                        LogUtil.info("StepUtil#ACTION_TIME_TICK")
                        hourChange()
                    }

                    // A manual clock change is compared with the source's stored date and hour. A
                    // new date re-enables the source and pushes 0 steps to callbacks. Any
                    // difference releases the source.
                    Intent.ACTION_TIME_CHANGED -> {
                        val pair = StepTool.getTodayDateHour()
                        LogUtil.info(
                            "StepUtil#ACTION_TIME_CHANGED, mTodayDate: " + mStepObj.lastDate.get()
                                    + ", pair: " + pair
                        )
                        val flag1 = (pair.first == mStepObj.lastDate.get())
                        val flag2 = (pair.second == mStepObj.lastHour.get())
                        if (!flag1 || !flag2) {
                            if(!flag1) {
                                mStepObj.setEnabled(true)
                                StepTool.distributeStepChange(0, 0)
                            }
                            mStepObj.release()
                        }
                    }

                    Intent.ACTION_DATE_CHANGED -> {
                        LogUtil.info("StepUtil#ACTION_DATE_CHANGED")
                        hourChange()
                    }

                    // The shutdown time is stored only when the source is a LocalStep.
                    Intent.ACTION_SHUTDOWN -> {
                        LogUtil.info("StepUtil#ACTION_SHUTDOWN")
                        if (mStepObj is LocalStep) {
                            DataStoreUtil.input(mStepObj.application, "key_shutdown_time", System.currentTimeMillis())
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    suspend fun ensureInitialized(application: Application) {
        if (!this::mStepObj.isInitialized) {
            LogUtil.info("StepUtil# hourChange, mStepObj is not initialized")
            init(application)
        }
    }

    /**
     * 时间发生改变 (触发音时间拨动 时间改变， 和 小时改变)
     */
    suspend fun hourChange() {
        LogUtil.info("StepUtil#hourChange  isLocked:${hourChangeMutex.isLocked}")
        // A tick and a date change arriving together result in one run; the second caller returns
        // at once.
        if (!hourChangeMutex.tryLock()) {
            LogUtil.info("StepUtil# hourChange, lock is already held by another coroutine")
            return
        }
        try {
            if (!this@StepUtil::mStepObj.isInitialized) {
                LogUtil.info("StepUtil# hourChange, mStepObj is not initialized")
                return
            }
            val pair = StepTool.getTodayDateHour()
            var lastDate = ""
            LogUtil.info("StepUtil# hourChange(), mTodayDate:" + mStepObj.lastDate.get() + ", mCurrentHour: "
                    + mStepObj.lastHour.get() + ", pair:" + pair)
            // A new date saves the old date, zeroes listeners, fully syncs and re-enables
            // counting. A new hour in the same day only does a partial sync.
            val isHousrChanged = if (mStepObj.lastDate.get() != pair.first) {
                lastDate = mStepObj.lastDate.get()
                StepTool.distributeStepChange(0, 0)
                mStepObj.syncSteps(true)
                mStepObj.setEnabled(true)
                true
            } else if (mStepObj.lastHour.get() != pair.second) {
                mStepObj.syncSteps(false)
                true
            } else {
                false
            }

            // Checked after the sync has updated lastHour, so the summary goes out on the change
            // into hour 21, if the reminder switch is on.
            if (isHousrChanged && (mStepObj is KolunStep) && mStepObj.lastHour.get() == 21) {
                val isOpen = isTodayStepNotifyOpen((mStepObj as KolunStep).application)
                if (isOpen) {
                    LogUtil.debug("StepUtil#hourChanged, sendTodayTotalNotify()")
                    HealthNotifyManager.sendTodayTotalNotify(
                        (mStepObj as KolunStep).application,
                        (mStepObj as KolunStep).getStepPair().second
                    )
                }
            }
            // lastDate is set only on a date change, so the finished day is uploaded once per day
            // rollover.
            if (isHousrChanged && !TextUtils.isEmpty(lastDate)) {
                StepTool.uploadStep(lastDate, mStepObj.application)
            }
            commentXSwitchData()//数据变化检测设备同步数据是否超时。
        } finally {
            LogUtil.info("StepUtil# hourChange#finally, isLocked: ${hourChangeMutex.isLocked}")
            // Runs for the early return above too, so the lock is released on every exit path.
            if (hourChangeMutex.isLocked) {
                hourChangeMutex.unlock()
            }
        }
    }

    private fun commentXSwitchData() {
        // Finds every IDeviceManagerSpi implementation on the classpath and, for each one with a
        // connected device, checks for a sync timeout.
        val serviceLoader = ServiceLoader.load(IDeviceManagerSpi::class.java, StepUtil::class.java.classLoader)
        for (deviceManagerSpi in serviceLoader) {
            deviceManagerSpi.getConnectedDevice()?.checkSyncDataTimeout()
        }
    }

    suspend fun init(application: Application) {
        // Only the first coroutine through the lock creates the source; later callers see hasInit
        // and skip the block.
        initMutex.withLock {
            if (!hasInit) {
                KolunDataChanelUtil.logLiteOsUnsupported()
                LogUtil.info("StepUtil#isSupport:false")
                LogUtil.info("StepUtil#use healthStep")
                mStepObj = LocalStep(application)
                hasInit = true
                // The new LocalStep is disabled and stopped until later calls such as
                // onPermissionChange or hourChange enable it.
                mStepObj.setEnabled(false)
                mStepObj.stop()
                RefreshHealthManager.addListener(mTimeChangeListener)
            }
        }
        // Outside the lock, so every init call, even a repeated one, refreshes steps with the
        // current permission.
        onPermissionChange(hasActivityRecognitionPermission(application))
    }

    suspend fun isTodayStepNotifyOpen(application: Application): Boolean {
        // A stored switch value that is missing counts as on.
        val value = DataStoreUtil.output(application, "key_step_today_remind_switch", true)
        LogUtil.debug("isTodayStepNotifyOpen $value")
        return value
    }
}
