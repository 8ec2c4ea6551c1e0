/*
 * Opens the device scan screen from the given Flutter activity when invoked, passing "rate" and
 * true to the device SPI.
 */
package com.transsion.module.health.flutter

import com.transsion.common.flutter.CustomFlutterActivity
import com.transsion.spi.device.IDeviceSpi

private class AddWearDeviceClickAction(
    private val device: IDeviceSpi,
    private val activity: CustomFlutterActivity,
) : () -> Unit {


    override fun invoke() {
        device.startScanActivity(activity, "rate", true)
    }
}
