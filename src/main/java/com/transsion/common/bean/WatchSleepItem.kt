package com.transsion.common.bean

/** One sleep phase of a night, as the server keeps it. */
data class WatchSleepItem(
    var sleepDate: String = "",
    var startTime: Long = 0,
    var endTime: Long = 0,
    var totalTime: Int = 0,
    var type: Int = 0
)
