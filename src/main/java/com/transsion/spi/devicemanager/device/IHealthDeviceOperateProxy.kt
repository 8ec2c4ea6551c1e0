package com.transsion.spi.devicemanager.device

/**
 * Receives a device's connection changes for one MAC.
 */
interface IHealthDeviceOperateProxy {
    fun onConnectChange(mac: String, newConectState: ConnectState)
}
