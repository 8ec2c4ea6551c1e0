package com.transsion.common.bean

/** Time taken for one kilometre of a workout, and where it ended. */
data class PerKiloRecord(
    var timeCost: Number? = null,
    var track: Track? = null
)
