package com.transsion.module.sport.maps.lcoation

import android.content.Context
import com.transsion.common.step.StepCallback
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.LogUtil

/**
 * Counts the steps of a workout from the phone's step sensor. [sessionId] is the day's step count
 * the counting starts from (taken again on resume); every step change reports the new steps and
 * their distance at [STRIDE_METERS] a step to [callback].
 */
class StepRecorder(private val callback: (Int, Float) -> Unit) {

    companion object {
        /** Metres covered by one step. */
        const val STRIDE_METERS = 0.7f

        /** The phone's step count of today so far. */
        fun currentStepCount(): Int = StepUtil.getTodaySteps()
    }

    var sessionId: Int = 0
        set(value) {
            field = value
            lastCount = value
        }

    private var lastCount = 0

    val stepCallback = object : StepCallback {
        override fun onStepChanged(phoneStep: Int, multipleStep: Int) {
            // After midnight the day's count starts again from 0, so all of it is new.
            val steps = if (phoneStep < lastCount) phoneStep else phoneStep - lastCount
            LogUtil.debug("StepRecorder phoneStep=$phoneStep last=$lastCount")
            if (steps == 0) return
            lastCount = phoneStep
            callback(steps, steps * STRIDE_METERS)
        }
    }

    fun start(context: Context) {
        sessionId = currentStepCount()
        StepUtil.addStepCallBack(stepCallback)
        StepUtil.startRealtimeStep(2)
    }

    fun destroy() {
        StepUtil.removeStepCallBack(stepCallback)
        StepUtil.stopRealtimeStep(2)
    }
}
