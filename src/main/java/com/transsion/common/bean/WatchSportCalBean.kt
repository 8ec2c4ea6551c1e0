package com.transsion.common.bean

/** Total calories of one professional sport type since the begin date. */
data class WatchSportCalBean(
    var begin: String? = null,
    var calories: String? = null
)
