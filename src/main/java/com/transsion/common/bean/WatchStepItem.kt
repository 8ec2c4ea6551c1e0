package com.transsion.common.bean

/** A day's watch step list as the server keeps it. */
data class WatchStepItem(
    var recordDate: String = "",
    var recordInfo: List<Int> = emptyList(),
    var deviceName: String? = null
)
