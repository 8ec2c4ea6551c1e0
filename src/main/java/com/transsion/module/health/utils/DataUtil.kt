/*
 * Builds a display string of device names from every IDeviceManagerSpi implementation that
 * ServiceLoader finds, keeping only devices whose hexadecimal health feature mask shares at least
 * one bit with the requested feature.
 */
package com.transsion.module.health.utils

import com.transsion.spi.devicemanager.IDeviceManagerSpi
import java.util.ServiceLoader

object DataUtil {

    suspend fun getSupportDevices(feature: Int): String {
        val sb = StringBuilder()
        var isFirst = true
        val spis = ServiceLoader.load(
            IDeviceManagerSpi::class.java,
            this.javaClass.classLoader
        ).iterator()
        while (spis.hasNext()) {
            val spi = spis.next()
            val devices = spi.getOnlineSupportBrandDeviceList()
            devices.forEach {
                try {
                    // A null mask counts as "0", and any "0x" prefix is stripped before parsing in
                    // base 16, so "0x05" with feature 4 gives 5 and 4 = 4, which is above 0, and
                    // the device is included.
                    if (((it.healthFeature ?: "0").replace(
                            "0x",
                            ""
                        ).toInt(16) and feature) > 0
                    ) {
                        // The separator goes only between names, giving "A , B".
                        if (isFirst) {
                            isFirst = false
                            sb.append(it.deviceName)
                        } else {
                            sb.append(" , ")
                            sb.append(it.deviceName)
                        }
                    }
                } catch (e: Throwable) {
                    // a device whose feature mask cannot be parsed is skipped
                }
            }
        }
        // Returns an empty string when no implementation is found or no device matches.
        return sb.toString()
    }
}
