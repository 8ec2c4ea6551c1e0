package com.transsion.common.bean

/** One weight record as the server returns it. */
data class WeightItem(
    var weightDate: String = "",
    var weight: String = "0"
)
