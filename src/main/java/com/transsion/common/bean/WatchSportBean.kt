package com.transsion.common.bean

/** A professional (watch) workout as the server keeps it. */
data class WatchSportBean(
    var startTime: String? = null,
    var endTime: String? = null,
    var validTime: Int? = null,
    var professionalType: Int? = null,
    var steps: Int? = null,
    var distance: Int? = null,
    var calories: Int? = null,
    var heartRate: List<Int>? = null,
    var deviceBrand: String? = null,
    var heartRateInterval: Int? = null
)
