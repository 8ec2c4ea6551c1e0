package com.transsion.common.bean

/** A weather forecast: one entry per day. */
data class WeatherInfoBean(
    var data: List<WeatherDetail>? = null,
    /** Where the forecast was asked for; set by the caller, not sent by the server. */
    var laitude: Float = 0f,
    var longitude: Float = 0f
)
