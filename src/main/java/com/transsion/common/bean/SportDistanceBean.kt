package com.transsion.common.bean

/** Total distance of one sport kind. */
data class SportDistanceBean(
    var distance: String? = null
)
