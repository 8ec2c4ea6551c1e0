/*
 * Debug stop button: mode 0 stops the sensor sampling started by DebugClickListener, and any other
 * mode stops MainService through the application context.
 */
package com.transsion.healthlife.view

import android.content.Intent
import android.view.View
import com.transsion.healthlife.service.MainService

class DebugStopClickListener(private val activity: DebugActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // Clearing the field makes a second click do nothing, and the start listener will
                // not try to unregister this listener again.
                activity.sensorListener?.let {
                    activity.sensorManager?.unregisterListener(it)
                    activity.sensorListener = null
                }
            }

            else -> {
                // Stopping a service that is not running does nothing and returns false.
                activity.application.stopService(
                    Intent(
                        activity.application,
                        MainService::class.java
                    )
                )
            }
        }
    }
}
