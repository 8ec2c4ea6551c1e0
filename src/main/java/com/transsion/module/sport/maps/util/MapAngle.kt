package com.transsion.module.sport.maps.util

import map.api.LatLng2
import kotlin.math.atan2

/** Direction from [start] to [end] in degrees, 0 pointing east (longitude) and 90 north. */
fun calculateAngle(start: LatLng2, end: LatLng2): Double =
    Math.toDegrees(atan2(end.latitude - start.latitude, end.longitude - start.longitude))
