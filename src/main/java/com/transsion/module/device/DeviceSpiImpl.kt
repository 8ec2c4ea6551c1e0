package com.transsion.module.device

import android.content.Context
import com.transsion.spi.device.IDeviceSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import java.util.ServiceLoader

/**
 * The device module's entry. The watch scan screen is not part of this app, so a scan request
 * starts the device manager's Bluetooth scan, whose results the callers' flows receive.
 */
class DeviceSpiImpl : IDeviceSpi {
    override fun startScanActivity(context: Context, from: String, isFromFlutter: Boolean) {
        ServiceLoader.load(IDeviceManagerSpi::class.java, javaClass.classLoader).firstOrNull()?.startBleScan()
    }
}
