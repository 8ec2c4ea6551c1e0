package com.transsion.common.bean

/** One weight record as uploaded: a measured weight, or a goal weight. */
data class WeightRemoteBean(
    var weightDate: String? = null,
    var weight: Float? = null,
    var targetWeight: Float? = null
)
