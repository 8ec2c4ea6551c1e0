package com.transsion.module.sport.maps.util

import app.util.CommonUtils2
import mapkit.LatLng2
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object PathUtils {
    /**
     * This is the initial great-circle bearing in degrees from the first point to the second, with
     * 0 meaning north and 90 east.
     */
    fun bearing(latLng01: LatLng2, latLng02: LatLng2):Double{
        val latFrom = Math.toRadians(latLng01.latitude)
        val lngFrom = Math.toRadians(latLng01.longitude)
        val latTo = Math.toRadians(latLng02.latitude)
        val lngTo = Math.toRadians(latLng02.longitude)
        val dLng = lngTo - lngFrom
        val y = sin(dLng) * cos(latTo)
        val x = cos(latFrom) * sin(latTo) - sin(latFrom) * cos(latTo) * cos(dLng)
        val res = atan2(y, x)
        // atan2 gives [-180, 180], so only exactly 180 takes the wrap branch, and it becomes -180.
        val deg = Math.toDegrees(res)
        // wrap into [-180, 180)
        return if (deg >= -180.0 && deg < 180.0) deg else ((deg + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
    }

    data class SectionEntity(var index:Int = 0, var leg :Double = 0.0, var points :LatLng2 ?=null )

    /**
     * This gives path.size - 1 legs, or none for zero or one point. A fromPoint adds one leading
     * leg, which shifts every index by one.
     */
    fun legLengths(path : List<LatLng2>, fromPoint:LatLng2?=null) : ArrayList<Double> {
        val legs = ArrayList<Double>()
        if (fromPoint != null && path.size > 1) {
            val first = path.first()
            val sum = CommonUtils2.haversineDistance(fromPoint, first)
            legs.add(sum)
        }
        for ((index, _) in path.withIndex()) {
            if (index < path.size -1){
                val a = path[index]
                val b = path[index + 1]
                val sum = CommonUtils2.haversineDistance(a, b)
                legs.add(sum)
            }
        }
        return legs
    }
}
