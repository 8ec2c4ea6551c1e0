package com.transsion.common.bean

/** Steps of one hour of one day, as the server returns them. */
data class StepItem(
    var recordDay: String = "",
    var recordTime: Int = 0,
    var step: Int = 0
)
