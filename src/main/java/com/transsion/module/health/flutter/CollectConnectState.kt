/*
 * Suspends and collects each connection state that the device manager emits, handing every state
 * to handleConnectState along with the same Flutter result.
 */
package com.transsion.module.health.flutter

import com.transsion.spi.devicemanager.IDeviceManagerSpi
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.flow.collect

internal suspend fun collectConnectState(spi: IDeviceManagerSpi, result: MethodChannel.Result) =
    spi.connectStateFlow.collect {
        handleConnectState(it, result)
    }
