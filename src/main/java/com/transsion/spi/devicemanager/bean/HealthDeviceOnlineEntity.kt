package com.transsion.spi.devicemanager.bean

/**
 * A supported device as the online brand list names it: its product id, name and the app version
 * it needs.
 */
class HealthDeviceOnlineEntity(
    val pid: String = "",
    val deviceName: String = "",
    val appVersion: String = "",
    /** Hex mask of the health features the device offers (1 heart rate, 2 sleep, 4 SpO2). */
    val healthFeature: String? = null,
    /** Hex mask of the sports the device records (bit n: sport type n). */
    val sportFeature: String? = null,
)
