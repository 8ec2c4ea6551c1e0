package com.transsion.common.flutter

import android.content.Context
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import io.flutter.plugin.common.MethodChannel

/**
 * The data the Flutter pages ask for: the user's body values and the phone heart-rate / blood-oxygen
 * measurement, which this Lite version does not support.
 */
object FlutterDataUtil {

    /**
     * The Lite version has no phone oximetry measurement, so no sensor is ever reported.
     */
    fun checkOximetrySensorSupport(context: Context): Boolean {
        LogUtil.warn("FlutterDataUtil#checkOximetrySensorSupport, Lite version is not support this function")
        return false
    }

    /**
     * No phone sensor is measured in the Lite version; the page is told registering failed.
     */
    fun registerSensorListener(context: Context, result: MethodChannel.Result) {
        LogUtil.warn("FlutterDataUtil#registerSensorListener, Lite version is not support this function")
        result.success(false)
    }

    fun unregisterSensorListener() {
        LogUtil.debug("FlutterDataUtil#unregisterSensorListener")
    }

    /**
     * The recommended daily steps are the user's step goal, 4000 until one is set.
     */
    suspend fun getRecommendStep(context: Context): Int {
        return DataStoreUtil.output(context.applicationContext, "key_step_goal", 4000)
    }

    /**
     * Stores the height in cm under the key the profile and get_height read.
     */
    suspend fun setHeight(context: Context, height: Int) {
        LogUtil.info("FlutterDataUtil#setHeight, height: $height")
        DataStoreUtil.input(context.applicationContext, "key_height", height)
    }
}
