package com.transsion.common.bean

/** One day of a weather forecast. */
data class WeatherDetail(
    var cityName: String? = null,
    var currentTemperature: Int = 0,
    var dateMillis: Long = 0,
    var highTemperature: Int = 0,
    var iconId: Int = 0,
    var lowTemperature: Int = 0,
    var state: String? = null
)
