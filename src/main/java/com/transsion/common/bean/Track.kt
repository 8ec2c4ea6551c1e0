package com.transsion.common.bean

/** A point of a workout track. */
data class Track(
    var lat: Double = 0.0,
    var lng: Double = 0.0
)
