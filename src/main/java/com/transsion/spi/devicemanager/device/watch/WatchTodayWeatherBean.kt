package com.transsion.spi.devicemanager.device.watch

/**
 * Today's weather as sent to the watch; weatherId takes the WatchFutureWeatherBean.WeatherId codes.
 */
data class WatchTodayWeatherBean(
    val cityName: String,
    val province: String,
    val country: String,
    val airQuality: Int,
    val currentTemperature: Int,
    val weatherId: Int,
    val lowTemperature: Int,
    val highTemperature: Int
)
