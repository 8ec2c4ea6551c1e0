package com.transsion.common.bean

/** A weather forecast: one entry per day. */
data class WeatherInfoBean(
    var data: List<WeatherDetail>? = null
)
