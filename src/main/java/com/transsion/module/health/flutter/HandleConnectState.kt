/*
 * Reports a device connection back to Flutter. Only STATE_CONNECTED produces result.success(true),
 * and every other state is only logged.
 */
package com.transsion.module.health.flutter

import com.transsion.common.utils.LogUtil
import com.transsion.spi.devicemanager.device.ConnectState
import io.flutter.plugin.common.MethodChannel

internal suspend fun handleConnectState(state: ConnectState, result: MethodChannel.Result) {
    if (state == ConnectState.STATE_CONNECTED) {
        LogUtil.debug("HeartRateBloodOxygen#addWearDevice, connected")
        // A MethodChannel result accepts a single reply. If a later connected state arrives, the
        // repeated success call can throw, and the error is logged here instead of escaping to the
        // collector.
        try {
            result.success(true)
        } catch (e: Throwable) {
            LogUtil.error("HeartRateBloodOxygen#addWearDevice, error: ${e.message}")
        }
    } else {
        LogUtil.debug("HeartRateBloodOxygen#addWearDevice, connected false it: $state")
    }
}
