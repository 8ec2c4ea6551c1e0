/*
 * Debug-screen click listener: mode 0 starts oximetry sensor sampling again on the activity's
 * sensor manager, and any other mode parses the typed value and stores it in DateCompareUtil as a
 * percentage capped at 100.
 */
package com.transsion.healthlife.view

import android.app.Application
import android.hardware.SensorManager
import android.view.View
import com.transsion.baselib.utils.ToastUtil
import app.format.DateCompareUtil
import kotlin.math.min

class DebugClickListener(private val activity: DebugActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Unregister and drop any earlier listener first, so repeated clicks never leave
                // two listeners receiving events.
                activity.sensorListener?.let {
                    activity.sensorManager?.unregisterListener(it)
                    activity.sensorListener = null
                }
                // The new listener is stored on the activity before registering, so the stop
                // listener can unregister it later; if sensorManager is null, nothing is
                // registered but the field is still set.
                DebugSensorListener(activity).also {
                    activity.sensorListener = it
                    activity.sensorManager?.registerListener(
                        it, activity.oximetrySensor, SensorManager.SENSOR_DELAY_NORMAL
                    )
                }
            }

            else -> {
                val vm = activity.mDebugViewModel
                // Empty or non-numeric text gives null and a toast; for example "250" becomes
                // 100f, while "-5" stays -5f because only the upper bound is clamped.
                val result = activity.mBinding.etValue.text.toString().toIntOrNull()
                if (result == null) {
                    ToastUtil.showForce(
                        vm.getApplication<Application>(),
                        "bad text",
                    )
                } else {
                    DateCompareUtil.percent = min(100f, result.toFloat())
                }
            }
        }
    }
}
