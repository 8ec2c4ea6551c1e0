/*
 * Runs on each broadcast it receives. It logs the intent's action with a formatted timestamp,
 * forwards an app-internal health action broadcast to HealthReceiver, and asks WholePlanManager
 * for the remote plan at the current time.
 */
package com.transsion.healthlife.service

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import java.util.Date
import com.transsion.common.global.Contants
import com.transsion.module.health.global.WholePlanManager
import xlog.Logger2

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val intentString = "BootReceiver intent:" + intent.action
        val printString: String = Contants.getLogPrefix().format(Date()) + "  " + intentString
        Logger2.init()
        val callback = Logger2.instance
        callback.log(4, printString)

        // Notify HealthReceiver explicitly
        val intentHealth = Intent("com.transsion.common.HEALTH_ACTION")
        intentHealth.setPackage(context.getPackageName())
        // Setting both the package and the component means only HealthReceiver in this app
        // receives the broadcast.
        intentHealth.component = ComponentName(context, HealthReceiver::class.java)
        context.sendBroadcast(intentHealth)

        val wholePlanManager = WholePlanManager
        // The current time is passed in milliseconds since the epoch.
        wholePlanManager.getRemotePlan(System.currentTimeMillis())
    }
}
