/*
 * Logs changes in sensor accuracy. On each sensor event it logs the first six values, posts them
 * as text to the debug view model's notesText, and sends the full values array plus a countdown
 * setting to Flutter. Because postValue is used, the text can be updated from whichever thread
 * delivers sensor events.
 */
package com.transsion.healthlife.view

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener

import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.LogUtil
import com.transsion.hubsdk.api.os.TranSystemProperties

class DebugSensorListener(private val activity:DebugActivity):SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        LogUtil.debug(activity.TAG+"#onAccuracyChanged:"+sensor+", accuracy:"+accuracy)
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Indices 0 to 5 are read directly, so an event carrying fewer than six values throws
        // ArrayIndexOutOfBoundsException here.
        LogUtil.debug(activity.TAG + "#onSensorChanged values[0]:" + sensorEvent.values[0] + ",  values[1]" + sensorEvent.values[1] + ",  values[2]" + sensorEvent.values[2]
                + ",  values[3]" + sensorEvent.values[3] + ",  values[4]" + sensorEvent.values[4] + ",  values[5]" + sensorEvent.values[5])
        val sb = StringBuilder()
        sb.append(" values[0] = ")
        sb.append(sensorEvent.values[0])
        sb.append(",  values[1] = ")
        sb.append(sensorEvent.values[1])
        sb.append(",  values[2] = ")
        sb.append(sensorEvent.values[2])
        sb.append(",  values[3] = ")
        sb.append(sensorEvent.values[3])
        sb.append(",  values[4] = ")
        sb.append(sensorEvent.values[4])
        sb.append(",  values[5] = ")
        sb.append(sensorEvent.values[5])
        activity.mDebugViewModel.notesText.postValue(sb.toString())
        // 更新Flutter侧
        val countDownTime = TranSystemProperties.get("ro.vendor.tran.hr_spo2.test_time", "0")
        LogUtil.debug("HeartRateBloodOxygen#registerHeartRateBloodOxygenSensorListener countDownTime:" + countDownTime)
        FlutterEngineUtil.sendHeartRateBloodOxygenData(sensorEvent.values, countDownTime)
    }
}
