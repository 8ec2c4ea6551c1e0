package com.transsion.common.bean

/** Steps of one hour, inside a day's step upload. */
data class Record(
    var recordTime: Int = 0,
    var step: Int = 0
)
