package com.transsion.common.bean

/** A day's watch heart-rate list as the server keeps it. */
data class WatchHeartRateItem(
    var heartRateDate: String = "",
    var heartRateList: List<Int>? = null,
    var interval: Int = 0
)
