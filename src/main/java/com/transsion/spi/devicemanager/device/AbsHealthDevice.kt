/*
 * Base class for health-device implementations. It holds image URLs and capability integers, turns
 * hex capability strings into numbers, and keeps a map of operate proxies keyed by MAC. Connection
 * changes arrive through onConnectChange, are logged with a shortened MAC, and are passed on to
 * the proxy registered for that exact MAC with setProxy. Several operations have logging-only
 * defaults that subclasses may override, and every subclass must implement init.
 */
package com.transsion.spi.devicemanager.device

import android.text.TextUtils
import android.util.Log
import com.transsion.spi.device.IDeviceCameraListener
import com.transsion.spi.devicemanager.device.watch.WatchDialLayoutBean
import com.transsion.spi.devicemanager.device.watch.WatchDynamicDialBackgroundBean

abstract class AbsHealthDevice : IHealthDevice, IHealthDeviceConnectedOperate,
    IHealthDeviceOperateProxy {
    var mOperateFunctions = 0
    var mImageUrl = ""
    var mBigImageUrl = ""
    /**
     * Both getters return the mutable fields, so whatever a subclass assigns to mImageUrl or
     * mBigImageUrl is what callers see.
     */
    override fun getImageUrl(): String =
        mImageUrl
    override fun getBigImageUrl(): String =
        mBigImageUrl

    // Only a value prefixed with "0x" is parsed as hex; anything else keeps the default
    fun convertFunctions(src: String?, defaultValue: Int): Int {
        if (TextUtils.isEmpty(src)) {
            return defaultValue
        }
        var support = ""
        // replace strips every "0x" in the string, not just the prefix: "0x1F" becomes "1F" and
        // yields 31.
        if (src != null && src.startsWith("0x")) {
            support = src.replace("0x", "")
        }
        // A bare "0x" leaves an empty string, so the default is returned.
        if (support.isEmpty()) {
            return defaultValue
        }
        // toInt(16) throws NumberFormatException on non-hex digits such as "0xZZ", and on values
        // above Int.MAX_VALUE such as "0xFFFFFFFF".
        return support.toInt(16)
    }

    var mHealthFunctions = 15
    var mSportFunctions = 511

    abstract fun init()

    /**
     * Keyed by the full MAC string, so calling setProxy again with the same MAC replaces the
     * earlier proxy.
     */
    private val mProxyDeviceOperateCallback = hashMapOf<String, IHealthDeviceOperateProxy>()

    fun setProxy(mac: String, iHealthDeviceOperateProxy: IHealthDeviceOperateProxy) {
        mProxyDeviceOperateCallback[mac] = iHealthDeviceOperateProxy
    }

    /**
     * Returns null both when no proxy has been registered at all and when none is registered for
     * this MAC.
     */
    fun getProxy(mac: String): IHealthDeviceOperateProxy? =
        if (mProxyDeviceOperateCallback.isEmpty())
            null
        else mProxyDeviceOperateCallback[mac]

    override fun onConnectChange(mac: String, newConectState: ConnectState) {
        var currentMac = mac
        // Only the last five characters go into the log, so "AA:BB:CC:DD:EE:FF" logs as "EE:FF".
        if (currentMac.length > 5) {
            currentMac =
                currentMac.substring(currentMac.length - 5, currentMac.length)
        }
        Log.d(
            "AbsHealthDevice",
            "onConnectChange: mac=$currentMac, newConectState=$newConectState"
        )
        // The lookup uses the untruncated MAC; if no proxy is registered for it, the event is only
        // logged.
        mProxyDeviceOperateCallback[mac]?.onConnectChange(mac, newConectState)
    }

    /**
     * This method and the next three only log; subclasses that support these features override
     * them.
     */
    override fun abortTransCustomDial() {
        Log.i("AbsHealthDevice", "abortTransCustomDial()")

    }

    override fun sendCustomWatchDialFile(watchDialLayoutBean: WatchDialLayoutBean, imagePath: String) {
        Log.i(
            "AbsHealthDevice",
            "sendCustomWatchDialFile(): watchDialLayoutBean=$watchDialLayoutBean, imagePath=$imagePath"
        )
    }

    override fun sendThreeCircleGoals(posture: Int, meditation: Int, sleep: Int) {
        Log.i("AbsHealthDevice", "sendThreeCircleGoals()")
    }

    override fun sendWatchDynamicDialBackgroundInfo(watchDialLayoutBean: WatchDynamicDialBackgroundBean) {
        Log.i("AbsHealthDevice", "sendWatchDynamicDialBackgroundInfo: watchDialLayoutBean=$watchDialLayoutBean")
    }

    /**
     * The argument is ignored, and null is passed to registerCameraOperationListener whichever
     * listener was given.
     */
    override fun unRegisterCameraOperationListener(iDeviceCameraListener: IDeviceCameraListener) {
        registerCameraOperationListener(null)
    }
}
