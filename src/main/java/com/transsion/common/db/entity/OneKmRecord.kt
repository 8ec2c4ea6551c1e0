package com.transsion.common.db.entity

import androidx.annotation.Keep

/** The split of kilometre [index]: its time cost in seconds and where it ended. */
@Keep
data class OneKmRecord(
    var mTimeCost: Int = 0,
    var index: Int = 0,
    var latitude: Double? = null,
    var longitude: Double? = null
)
