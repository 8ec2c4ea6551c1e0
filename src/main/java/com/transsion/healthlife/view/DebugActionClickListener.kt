/*
 * Debug-screen click listener whose constructor mode picks the action: mode 0 opens a Flutter page
 * by route id, and any other mode asks the debug view model's device manager to open a log.
 */
package com.transsion.healthlife.view

import android.view.View
import com.transsion.common.flutter.FlutterEngineUtil

class DebugActionClickListener(private val activity: DebugActivity, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Only 0 is special; every other value, negative ones included, falls to the log branch.
        when (mode) {
            0 -> {
                FlutterEngineUtil.launchPage(
                    activity, "id_heart_blood_test"
                )
            }

            else -> {
                activity.mDebugViewModel.mDeviceManagerSpi.openVpLog(
                    activity,
                )
            }
        }
    }
}
