/*
 * Per-MAC wrapper that forwards nearly every device call to one AbsHealthDevice. It answers
 * getMacAddress with its own MAC and tracks its own connection state. onConnectChange sets
 * mConnectState from events for this client's MAC and resets it to STATE_INIT for any other MAC.
 * onOperate and queryOperateState then return DISCONNECTED until a STATE_CONNECTED event for this
 * MAC arrives. Property-style reads such as mSupportDevice.imageUrl call the delegate's getters,
 * so the values come from the wrapped instance rather than from the fields this class inherits.
 */
package com.transsion.spi.devicemanager.device

import android.app.Activity
import android.util.Log
import com.transsion.spi.device.IDeviceCameraListener
import com.transsion.spi.devicemanager.bean.DeviceBatteryEntity
import com.transsion.spi.devicemanager.bean.DeviceNoDisturbEntity
import com.transsion.spi.devicemanager.bean.DeviceQuickViewEntity
import com.transsion.spi.devicemanager.device.watch.WatchDialBackgroundBean
import com.transsion.spi.devicemanager.device.watch.WatchDialLayoutBean
import com.transsion.spi.devicemanager.device.watch.WatchDrinkWaterBean
import com.transsion.spi.devicemanager.device.watch.WatchDynamicDialBackgroundBean
import com.transsion.spi.devicemanager.device.watch.WatchFutureWeatherBean
import com.transsion.spi.devicemanager.device.watch.WatchTodayWeatherBean

/**
 * The delegate is private and fixed for the client's lifetime; mac is read-only and identifies
 * which connection events this client accepts.
 */
class HealthDeviceClient(
    private val mSupportDevice:AbsHealthDevice,
    val mac:String):AbsHealthDevice( ) {
    /**
     * Starts at STATE_INIT, so operations are refused until onConnectChange reports
     * STATE_CONNECTED for this exact MAC.
     */
    var mConnectState: ConnectState = ConnectState.STATE_INIT
    override fun abortFirmwareUpdateProgressState() {
        mSupportDevice.abortFirmwareUpdateProgressState()
    }

    override fun abortSendWatchDial() {
        mSupportDevice.abortSendWatchDial()
    }

    override fun abortSendWatchDialBackgroundInfo() {
        mSupportDevice.abortSendWatchDialBackgroundInfo()
    }

    override fun abortTransCustomDial() {
        mSupportDevice.abortTransCustomDial()
    }

    override suspend fun asyncData(): AsyncDataState {
        return mSupportDevice.asyncData()
    }

    override suspend fun asyncTypeData(type: Int): AsyncDataState {
        return mSupportDevice.asyncTypeData(type)
    }

    override fun checkSyncDataTimeout() {
        mSupportDevice.checkSyncDataTimeout()
    }

    /**
     * The mac parameter is ignored: the delegate always connects this client's own mac. The
     * returned state is not copied into mConnectState; only onConnectChange updates it.
     */
    override fun connect(mac: String, reason: String): ConnectState {
        return mSupportDevice.connect(this.mac,reason)
    }

    /**
     * Unlike connect, this passes the caller's mac argument through unchanged.
     */
    override fun disconnect(mac: String, reason: String) {
        mSupportDevice.disconnect(mac, reason)
    }

    override fun disconnectCurDevice(reason: String) {
        mSupportDevice.disconnectCurDevice(reason)
    }

    /**
     * Read from the delegate on every access; nothing is cached here.
     */
    override val battery: DeviceBatteryEntity
        get() = mSupportDevice.battery

    override fun getBigImageUrl(): String =
        mSupportDevice.bigImageUrl

    override fun getBrandName(): String =
        mSupportDevice.brandName

    override fun getDeviceHealthFunctions(): Int =
        mSupportDevice.deviceHealthFunctions

    override fun getDeviceName(): String = mSupportDevice.deviceName

    /**
     * Writes through to the delegate, so any other holder of the same delegate sees the new name
     * too.
     */
    override fun setDeviceName(name: String) {
            mSupportDevice.deviceName = name
    }

    override fun getDeviceSportFunctions(): Int =
        mSupportDevice.deviceSportFunctions

    override fun getDeviceType(): Int =
        mSupportDevice.deviceType

    override fun getDialRadius(): Float =
        mSupportDevice.dialRadius

    /**
     * The nullable value is passed on as-is, so a missing display time reaches callers as null.
     */
    override fun getDisplayTime(): Int? =
        mSupportDevice.displayTime

    override fun getImageRes(): Int =
        mSupportDevice.imageRes

    override fun getImageUrl(): String =
        mSupportDevice.imageUrl

    override suspend fun getInvalidPhoneNumberCharRegular(): String {
        return mSupportDevice.getInvalidPhoneNumberCharRegular()
    }

    /**
     * Returns the wrapper's own mac without asking the delegate.
     */
    override fun getMacAddress(): String =
        mac

    override fun getOperateList(): ArrayList<Int> =
        mSupportDevice.operateList

    override fun getPid(): String =
        mSupportDevice.pid

    override fun getSupportVersion(): String =
        mSupportDevice.supportVersion

    override fun hasNoDisturbSwitch(): Boolean {
        return mSupportDevice.hasNoDisturbSwitch()
    }

    /**
     * The constructor does not call this; initialization of the delegate happens only when a
     * caller invokes init.
     */
    override fun init() {
        mSupportDevice.init()
    }

    override fun isCameraWithLifecycle(): Boolean =
        mSupportDevice.isCameraWithLifecycle

    override fun isCanSetBrightScreenPeriod(): Boolean =
        mSupportDevice.isCanSetBrightScreenPeriod

    override fun isCircleDial(): Boolean =
        mSupportDevice.isCircleDial

    override fun isDisplayBrightLightSubTitle(): Boolean =
        mSupportDevice.isDisplayBrightLightSubTitle

    override fun isMediaControlPlayPauseMerge(): Boolean =
        mSupportDevice.isMediaControlPlayPauseMerge

    override fun isMoYoungWatch(): Boolean =
        mSupportDevice.isMoYoungWatch

    override fun isNewNotifyAppList(): Boolean =
        mSupportDevice.isNewNotifyAppList

    override fun isShowPreviewDials(): Boolean =
        mSupportDevice.isShowPreviewDials

    override fun isSupportQuerySaleStatisticInfo(): Boolean =
        mSupportDevice.isSupportQuerySaleStatisticInfo

    override fun isSupportSwitchDial(): Boolean =
        mSupportDevice.isSupportSwitchDial

    override fun musicPlayState(playing: Boolean) {
        mSupportDevice.musicPlayState(playing)
    }

    /**
     * Neither super nor the delegate is called, so proxies registered on this client with setProxy
     * are not notified from here.
     */
    override fun onConnectChange(mac: String, newConectState: ConnectState) {
        // For a client on "AA:BB:CC:DD:EE:01", a STATE_CONNECTED event for "AA:BB:CC:DD:EE:02"
        // sets this client to STATE_INIT.
        if (this.mac==mac){
            mConnectState = newConectState
        }else{
            mConnectState = ConnectState.STATE_INIT
        }
        // Both MACs are logged by their last five characters, so "AA:BB:CC:DD:EE:01" appears as
        // "EE:01".
        var currentMac = this.mac
        if (currentMac.length > 5) {
            currentMac =
                currentMac.substring(currentMac.length - 5, currentMac.length)
        }
        var changeMac = mac
        if (changeMac.length > 5) {
            changeMac =
                changeMac.substring(changeMac.length - 5, changeMac.length)
        }
        Log.d(this.toString(), "mConnectState:"+mConnectState+",newConectState:"+newConectState+",currentMac:"+currentMac+",changeMac:"+changeMac)
    }

    override fun onOperate(operateType: Int, value: Pair<Any, Any>): OperateFeature.OperateResult {
        // Any state other than STATE_CONNECTED, including STATE_INIT, short-circuits here without
        // reaching the delegate.
        if (this.mConnectState != ConnectState.STATE_CONNECTED){
            var currentMac = this.mac
            if (currentMac.length > 5) {
                currentMac =
                    currentMac.substring(currentMac.length - 5, currentMac.length)
            }
            var changeMac = this.mac
            if (changeMac.length > 5) {
                changeMac =
                    changeMac.substring(changeMac.length - 5, changeMac.length)
            }
            Log.e(this.toString(), "mConnectState:"+mConnectState+",currentMac:"+currentMac+",changeMac:"+changeMac)
            return OperateFeature.OperateResult.DISCONNECTED
        }
        // Reached only while connected; the delegate's result is returned unchanged.
        return mSupportDevice.onOperate(operateType,value)
    }

    override suspend fun queryBrightScreenEntity(): DeviceQuickViewEntity {
        return mSupportDevice.queryBrightScreenEntity()
    }

    override fun queryBrightScreenTime(): DeviceQuickViewEntity {
        return mSupportDevice.queryBrightScreenTime()
    }

    override fun queryDrinkWaterPeriod(): Int {
        return mSupportDevice.queryDrinkWaterPeriod()
    }

    override suspend fun queryDrinkWaterReminder(): WatchDrinkWaterBean? {
        return mSupportDevice.queryDrinkWaterReminder()
    }

    /**
     * The return type is Any, so callers must tell the OperateResult.DISCONNECTED answer apart
     * from a real state value returned by the delegate.
     */
    override suspend fun queryOperateState(
        operateType: Int,
        pair: Pair<Any, Any>?
    ): Any {
        if (this.mConnectState != ConnectState.STATE_CONNECTED){
            var currentMac = this.mac
            if (currentMac.length > 5) {
                currentMac =
                    currentMac.substring(currentMac.length - 5, currentMac.length)
            }
            var changeMac = this.mac
            if (changeMac.length > 5) {
                changeMac =
                    changeMac.substring(changeMac.length - 5, changeMac.length)
            }
            Log.e(this.toString(), "mConnectState:"+mConnectState+",currentMac:"+currentMac+",changeMac:"+changeMac)
            return OperateFeature.OperateResult.DISCONNECTED
        }
        // While connected, the nullable pair is forwarded to the delegate untouched.
        return mSupportDevice.queryOperateState(operateType,pair)
    }

    override fun queryTemperatureFormat(): Int? {
        return mSupportDevice.queryTemperatureFormat()
    }

    override fun queryTimeFormat(): Int? {
        return mSupportDevice.queryTimeFormat()
    }

    override suspend fun queryWatchDialLayout(): WatchDialLayoutBean? {
        return mSupportDevice.queryWatchDialLayout()
    }

    /**
     * A null listener is forwarded as well, which is how the base
     * unRegisterCameraOperationListener clears a listener.
     */
    override fun registerCameraOperationListener(listener: IDeviceCameraListener?) {
        mSupportDevice.registerCameraOperationListener(listener)
    }

    /**
     * This send and the ones below skip the mConnectState check, so they reach the delegate even
     * while this client counts as disconnected.
     */
    override fun sendBrightScreenTime(deviceQuickViewEntity: DeviceQuickViewEntity) {
        mSupportDevice.sendBrightScreenTime(deviceQuickViewEntity)
    }

    override fun sendCustomWatchDialFile(
        watchDialLayoutBean: WatchDialLayoutBean,
        imagePath: String
    ) {
        mSupportDevice.sendCustomWatchDialFile(watchDialLayoutBean,imagePath)
    }

    override fun sendDisplayTime(time: Int) {
        mSupportDevice.sendDisplayTime(time)
    }

    override fun sendDrinkWaterReminder(watchDrinkWaterBean: WatchDrinkWaterBean) {
        mSupportDevice.sendDrinkWaterReminder(watchDrinkWaterBean)
    }

    override fun sendFutureWeather(futureWeatherBeans: List<WatchFutureWeatherBean>) {
        mSupportDevice.sendFutureWeather(futureWeatherBeans)
    }

    override fun sendNoDisturbTime(deviceNoDisturbEntity: DeviceNoDisturbEntity) {
        mSupportDevice.sendNoDisturbTime(deviceNoDisturbEntity)
    }

    override fun sendStepGoal(goal: Int) {
        mSupportDevice.sendStepGoal(goal)
    }

    override fun sendTemperatureFormat(format: Int) {
        mSupportDevice.sendTemperatureFormat(format)
    }

    override fun sendThreeCircleGoals(posture: Int, meditation: Int, sleep: Int) {
        mSupportDevice.sendThreeCircleGoals(posture,meditation,sleep)
    }

    override fun sendTimeFormat(format: Int) {
        mSupportDevice.sendTimeFormat(format)
    }

    override fun sendTodayWeather(todayWeatherBean: WatchTodayWeatherBean) {
        mSupportDevice.sendTodayWeather(todayWeatherBean)
    }

    override fun sendUserInfo(weight: Float, stepLength: Int, age: Int, sex: Int) {
        mSupportDevice.sendUserInfo(weight,stepLength,age,sex)
    }

    /**
     * The suspend call runs in the caller's coroutine, and a null bean is forwarded rather than
     * rejected.
     */
    override suspend fun sendWatchDialBackgroundInfo(bean: WatchDialBackgroundBean?) {
        mSupportDevice.sendWatchDialBackgroundInfo(bean)
    }

    override suspend fun sendWatchDialLayout(bean: WatchDialLayoutBean?) {
        mSupportDevice.sendWatchDialLayout(bean)
    }

    override fun sendWatchDynamicDialBackgroundInfo(watchDialLayoutBean: WatchDynamicDialBackgroundBean) {
        mSupportDevice.sendWatchDynamicDialBackgroundInfo(watchDialLayoutBean)
    }

    /**
     * The activity is handed straight to the delegate; this wrapper keeps no reference to it.
     */
    override fun shareLogFiles(activity: Activity) {
        mSupportDevice.shareLogFiles(activity)
    }

    override fun startMeasureBloodOxygen() {
        mSupportDevice.startMeasureBloodOxygen()
    }

    override fun stopMeasureBloodOxygen() {
        mSupportDevice.stopMeasureBloodOxygen()
    }

    override fun switchCameraView(open: Boolean) {
        mSupportDevice.switchCameraView(open)
    }

    override fun syncLanguage(lan: String) {
        mSupportDevice.syncLanguage(lan)
    }

    override fun syncTime() {
        mSupportDevice.syncTime()
    }

    override fun timeChangedReClocking() {
        mSupportDevice.timeChangedReClocking()
    }

    /**
     * Unless the delegate overrides it, the AbsHealthDevice version runs, which ignores the given
     * listener and registers null.
     */
    override fun unRegisterCameraOperationListener(iDeviceCameraListener: IDeviceCameraListener) {
        mSupportDevice.unRegisterCameraOperationListener(iDeviceCameraListener)
    }

    /**
     * Uses the caller's mac argument, not this.mac, and leaves mConnectState unchanged; only a
     * later onConnectChange resets it.
     */
    override fun unbind(mac: String) {
        mSupportDevice.unbind(mac)
    }


}
