package com.transsion.common.db.entity

import androidx.annotation.Keep

/** One sleep segment: start and end in ms, length and sleep stage type. */
@Keep
data class SleepBean(
    var startTime: Long = 0,
    var endTime: Long = 0,
    var totalTime: Int = 0,
    var type: Int = 0
)
