/*
 * Base class for health devices that drives a single connection attempt at a time through a shared
 * connecting flag held by the device manager. connect validates the address, spaces retries after
 * a recent disconnect, and reports STATE_CONNECTING; onConnectChange then arms a 30 s timeout, or
 * runs the connected or disconnected routines. On connection, the timeout is cancelled, periodic
 * data sync starts, history and analytics are recorded, and a volume receiver is registered. On
 * disconnection, these are undone and the disconnect time is stored for the next connect.
 */
package com.transsion.common.device

import app.format.DateCompareUtil
import holder.ApplicationHolder as CommonUtils2
import athena.AthenaConfig
import tracking.AthenaEventTracker as b_2

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.SpiLoader
import com.transsion.module.device.view.share.WeatherDataManager
import com.transsion.spi.device.IDeviceCameraListener
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.devicemanager.bean.DeviceQuickViewEntity
import com.transsion.spi.devicemanager.device.AbsHealthDevice
import com.transsion.spi.devicemanager.device.ConnectState
import com.transsion.spi.devicemanager.device.HealthDeviceClient

import java.util.ServiceLoader
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 抽象的设备辅助基类。
 */
abstract class BaseDevice : AbsHealthDevice() {
    companion object {
        /**
         * Loaded once through ServiceLoader; first() throws if no IDeviceManagerSpi provider is on
         * the classpath. The manager is shared by every device instance, so its connecting flag is
         * shared too.
         */
        val deviceManager =
            ServiceLoader.load(IDeviceManagerSpi::class.java, Companion::class.java.classLoader).first()
    }

    /**
     * Read on every access, so it always reflects the current application held by the holder.
     */
    private val mContext: Application get() = CommonUtils2.sApplication

    /**
     * Set in commonOnDisconnected and read in connect to enforce a 3 s gap; 0 means no disconnect
     * yet, which makes the gap large and skips the wait.
     */
    private var lastDisconnectElapsedTime = 0L
    private var timeoutJob: Job? = null
    private val connectTimeoutMillis = 30_000L
    /**
     * The address of the latest connect or state change. It is never cleared, so the timeout,
     * history and analytics keep using the last known device.
     */
    private var connectedMac: String? = null
    private var volumeReceiver: VolumeBroadcastReceiver? = null
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
    private val volumeStreamTypeExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE"

    final override fun getMacAddress(): String {
        // Empty string until connect or onConnectChange has stored an address.
        return connectedMac ?: ""
    }

    final override suspend fun getInvalidPhoneNumberCharRegular(): String {
        return ""
    }

    final override fun isMediaControlPlayPauseMerge(): Boolean {
        //默认和手机适配，两个状态
        return false
    }

    final override fun connect(mac: String, reason: String): ConnectState {
        // Accepts only six two-digit hex pairs joined by colons, 17 characters in all; any other
        // input fails at once without touching the connecting flag.
        if (TextUtils.isEmpty(mac) || (mac.length != 17) || !Pattern.compile("^[a-fA-F0-9]{2}(:[a-fA-F0-9]{2}){5}$")
                .matcher(mac).find()
        ) {
            LogUtil.error("BaseDevice, error mac address: mac")
            return ConnectState.STATE_CONNECT_FAIL
        }
        // For QR-scan connects only, the device matching this pid gets a proxy client before the
        // connection starts; an unknown pid skips this step silently.
        if (reason == "device_scan_qrcode") {
            val uniDevice = deviceManager.getSupportDeviceMap()[this.pid]
            if (uniDevice != null) {
                val healthDeviceClient = HealthDeviceClient(uniDevice, mac)
                val proxyOperate = deviceManager.getProxyDeviceOperateCallback(healthDeviceClient)
                setProxy(mac, proxyOperate)
                deviceManager.addQrScanClient(healthDeviceClient)
            }
        }
        connectedMac = mac
        val isConnecting = deviceManager.isDeviceConnecting()
        log("connect mac $mac,reason=$reason,$isConnecting")
        // Only the caller that flips the flag from false to true starts a connection. Later calls
        // still return STATE_CONNECTING, but they launch nothing until the flag is cleared by
        // success, failure or disconnect.
        if (deviceManager.isDeviceConnecting().compareAndSet(false, true)) {
            CoroutineScope(Dispatchers.Main).launch {
                val disconnectDiff = SystemClock.elapsedRealtime() - lastDisconnectElapsedTime
                // Example: a disconnect at 10,000 ms and a connect at 11,200 ms give a diff of
                // 1,200, so the launch waits 1,800 ms. Diffs of 3,000 or more run at once.
                if (disconnectDiff in 1..2999) {
                    delay((3000 - disconnectDiff))
                }
                log("connect .." + disconnectDiff)
                init()
                onConnectChange(mac, ConnectState.STATE_CONNECTING)
            }
        }
        return ConnectState.STATE_CONNECTING
    }


    final override fun onConnectChange(mac: String, newConectState: ConnectState) {
        // Only the last five characters are logged; an address of five characters or fewer is
        // logged whole.
        val showMac =
            if (mac.length > 5) mac.substring(startIndex = mac.length - 5, endIndex = mac.length) else mac
        log("onConnectChange: mac=" + showMac + ", newConectState=" + newConectState)
        // The superclass is notified before any local handling. The try below catches errors from
        // the branches only, not from this call.
        super.onConnectChange(mac, newConectState)
        connectedMac = mac
        try {
            when (newConectState) {
                ConnectState.STATE_CONNECTED -> { // 已连接
                    commonOnConnected()
                }
                ConnectState.STATE_CONNECTING -> { // 连接中
                    // Re-entering CONNECTING replaces any pending timeout, so at most one 30 s
                    // timer is live.
                    timeoutJob?.cancel("timeoutJob cancel before connect")
                    // If neither CONNECTED nor DISCONNECTED cancels this job within 30 s, it
                    // disconnects and reports CONNECT_FAIL, and that report clears the connecting
                    // flag.
                    timeoutJob = CoroutineScope(Dispatchers.IO).launch {
                        delay(connectTimeoutMillis)
                        connectedMac?.let {
                            disconnect(it, "30s timeout disconnect")
                            onConnectChange(it, ConnectState.STATE_CONNECT_FAIL)
                        }
                    }
                }
                ConnectState.STATE_DISCONNECTED -> { // 断开
                    commonOnDisconnected()
                }
                ConnectState.STATE_CONNECT_FAIL -> { // 连接失败
                    // Clearing the flag lets the next connect call start a new attempt.
                    deviceManager.isDeviceConnecting().compareAndSet(true, false)
                }
                ConnectState.STATE_UNTYING -> onUntying()
                else ->{
                    LogUtil.info("BaseDevice, onConnectChange() other")
                }
            }
        } catch (e: Exception) {
            LogUtil.info("BaseDevice#onConnectChange() error: ${e.message}")
        }
    }

    abstract fun onUntying()

    /**
     * These quick-view and log members are final no-ops, so subclasses cannot supply their own.
     */
    final override suspend fun queryBrightScreenEntity(): DeviceQuickViewEntity? {
        return null
    }

    final override fun queryBrightScreenTime(): DeviceQuickViewEntity? {
        return null
    }

    final override fun sendBrightScreenTime(deviceQuickViewEntity: DeviceQuickViewEntity) {

    }


    final override fun shareLogFiles(activity: Activity) {
    }

    final override fun unRegisterCameraOperationListener(iDeviceCameraListener: IDeviceCameraListener) {
        // The given listener is ignored; registering null clears whichever listener is set.
        registerCameraOperationListener(null)
    }

    final override fun timeChangedReClocking() {
        //在时间改变后，在单独处理
        startScheduledQueryData()
    }

    final override fun unbind(mac: String) {
        // The mac argument is ignored; the stored count is reset to an empty string for any
        // device.
        CoroutineScope(Dispatchers.Default).launch {
            DataStoreUtil.input(mContext, "classic_bluetooth_unpaired_count", "")
        }
    }

    private fun commonOnConnected() {
        // Runs first so a new connect can proceed, then the timeout is cancelled so it cannot
        // force a disconnect after a successful connection.
        deviceManager.isDeviceConnecting().compareAndSet(true, false)
        if (null != timeoutJob) {
            val disconnected = CancellationException("disconnected")
            disconnected.initCause(null)
            timeoutJob?.cancel(disconnected)
        }
        timeoutJob = null
        startScheduledQueryData()
        updateHistoryDeviceConnect(true)
        CoroutineScope(Dispatchers.IO).launch {
            deviceManager.saveHasConnectedDeviceState()
            deviceManager.resetAutoConnectWatchTimes()
            deviceManager.disableAutoConnectWatch()
            uploadAthenaBuriedUsers()
        }

        // 广播的注册工作放到baseDevice中统一管理
        if (volumeReceiver == null) {
            volumeReceiver = VolumeBroadcastReceiver()
            val receiver = volumeReceiver ?: return
            val filter = IntentFilter()
            filter.addAction(volumeChangedAction)
            // RECEIVER_EXPORTED lets the system volume broadcast reach a receiver registered at
            // runtime.
            mContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        }
        val manager = mContext.getSystemService(Context.AUDIO_SERVICE)
        val audioManager = if (manager is AudioManager) manager else null
        if (audioManager != null) {
            log("isMusicActive = ${audioManager.isMusicActive}")
            if (audioManager.isMusicActive) {
            }
        }
    }

    private fun commonOnDisconnected() {
        timeoutJob?.cancel()
        deviceManager.isDeviceConnecting().compareAndSet(true, false)
        // Saved so that a connect within the next 3 s is delayed in connect.
        lastDisconnectElapsedTime = SystemClock.elapsedRealtime()
        // A zero value turns off checkSyncDataTimeout until the next scheduled tick sets it again.
        lastSyncTime.set(0)
        CoroutineScheduleTask.cancelCoroutineTask()
        updateHistoryDeviceConnect(false)
        deviceManager.enableAutoConnectWatch()
        if (volumeReceiver != null) {
            mContext.unregisterReceiver(volumeReceiver)
            volumeReceiver = null
        }
        SpiLoader.remoteController?.let { (mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager).unregisterRemoteController(it) }
    }

    fun log(text: String) {
    }

    /**
     * 加上设备名称 type
     */
    private suspend fun uploadAthenaBuriedUsers() {
        // Holds a comma-joined list of every address already reported. The contains check is a
        // substring test, so a listed address blocks its event from being sent again.
        val devices = DataStoreUtil.output(mContext, "device_users_devices", "")
        LogUtil.info("BaseDevice#uploadAthenaBuriedUsers, mac: ${connectedMac}, devices: $devices")
        if (devices.isNotEmpty() && devices.contains(connectedMac!!)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("type", deviceName)
        LogHelper.log("mh_device_users" + "sendAthenaData:")
        val appId = AthenaConfig.appId
        if (appId != null) {
            b_2.e("mh_device_users", appId.toInt(), bundle)
        }
        // Example: a stored list of "A" and a connected address of "B" gives "A,B". An empty list
        // stores only the address.
        val timeNew = if (devices.isEmpty()) connectedMac else "$devices,${connectedMac}"
        DataStoreUtil.input(mContext, "device_users_devices", timeNew)
    }

    /**
     * 加上设备名称 type
     */
    private suspend fun uploadAthenaBuriedActive() {
        // Sends at most one active event per calendar day, as judged by DateCompareUtil.
        val timeOld = DataStoreUtil.output(mContext, "device_active_time", 0L)
        val today = System.currentTimeMillis()
        log("uploadAthenaBuriedActive() lastUploadTime: $timeOld, today: $today")
        // A stored time later than now, as after a clock set back, is kept unchanged and nothing
        // is sent until the clock passes it.
        if(timeOld > today) {
            DataStoreUtil.input(mContext, "device_active_time", timeOld)
            return
        }
        val isSameDay = DateCompareUtil.isSameDay(timeOld, today)
        log("uploadAthenaBuriedActive() isSameDay: $isSameDay")
        if (!isSameDay) {
            val bundle = Bundle()
            bundle.putString("type", deviceName)
            LogHelper.log("mh_device_active" + "sendAthenaData:")
            val appId = AthenaConfig.appId
            if (appId != null) {
                b_2.e("mh_device_active", appId.toInt(), bundle)
            }
            DataStoreUtil.input(mContext, "device_active_time", today)
        }
    }

    /**
     * 保存连接历史记录
     *
     * @param isConnected 是否连接成功
     */
    private fun updateHistoryDeviceConnect(isConnected: Boolean) {
        log("updateHistoryDeviceConnect($isConnected)")
        // Without an address there is no row to look up, so nothing is written.
        if (connectedMac == null) {
            return
        }
        val dao = HealthDataBase.getInstance().getWatchHeartRateListDao()
        val deviceMacAddress = connectedMac!!
        // The lookup runs on the caller's thread; only the write moves to IO. A missing row means
        // neither timestamp is set.
        val deviceHistoryEntity = dao.getByMac(deviceMacAddress)
        if (isConnected) {
            if (deviceHistoryEntity != null) {
                deviceHistoryEntity.connectedTime = System.currentTimeMillis()
            }
        } else {
            if (deviceHistoryEntity != null) {
                deviceHistoryEntity.disconnectedTime = System.currentTimeMillis()
            }
        }
        if (deviceHistoryEntity != null) {
            CoroutineScope(Dispatchers.IO).launch {
                val dao = HealthDataBase.getInstance().getWatchHeartRateListDao()
                // An update, so a row removed meanwhile is not written back.
                dao.update(deviceHistoryEntity)
            }
        }
    }

    final override fun musicPlayState(isPlaying: Boolean) {
        LogUtil.debug("BaseDevice#musicPlayState, isPlaying: $isPlaying")
    }

    fun startScheduledQueryData() {
        // Reset before the task restarts, so checkSyncDataTimeout stays quiet until the first
        // scheduled tick.
        lastSyncTime.set(0L)
        CoroutineScheduleTask.cancelCoroutineTask()
        // Runs one sync, activity check and weather update right away instead of waiting for the
        // first scheduled tick.
        CoroutineScope(Dispatchers.IO).launch {
            syncDeviceData()
            uploadAthenaBuriedActive()
            WeatherDataManager.updateWeather()
        }
        log("scheduledQueryWatchData() set 10 minutes timer, now = ${System.currentTimeMillis()}")
        CoroutineScheduleTask.startCoroutineTask(object : DeviceInfoProvider {
            override suspend fun fetchDeviceInfo() {
                // Each tick stamps the time that checkSyncDataTimeout measures against.
                lastSyncTime.set(SystemClock.elapsedRealtime())
                CoroutineScope(Dispatchers.Default)
                syncDeviceData()
                uploadAthenaBuriedActive()
            }

            override suspend fun fetchDeviceStatus() {
                WeatherDataManager.updateWeather()
            }
        })
    }

    abstract suspend fun syncDeviceData()

    /**
     * Elapsed-realtime stamp of the last scheduled sync; 0 means none since the last reset.
     */
    private val lastSyncTime = AtomicLong(0L)

    final override fun checkSyncDataTimeout() {
        // Example: last tick at 5,000,000 ms and now at 6,200,000 ms gives 1,200,000 ms (20 min),
        // so the schedule restarts.
        if (lastSyncTime.get() > 0 && SystemClock.elapsedRealtime() - lastSyncTime.get() >= 20 * 60 * 1000L) {
            LogUtil.info("BaseDevice#checkSyncDataTimeout")
            startScheduledQueryData()
        }
    }

    private inner class VolumeBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (action == volumeChangedAction) {
                if (intent == null) {
                    return
                }
                // A missing extra gives -1, and 3 is the music stream in AudioManager, so only
                // music-volume changes are logged.
                val streamType = intent.getIntExtra(volumeStreamTypeExtra, -1)
                if (streamType == 3) {
                    LogUtil.debug("VolumeBroadCastReceiver, invoke calibrateMediaVolume()")
                }
            }
        }


    }



}
