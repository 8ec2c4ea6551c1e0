/*
 * Spherical-geometry helpers for map paths: initial bearing, per-leg great-circle lengths,
 * haversine distance and great-circle interpolation. legLengths and interpolateGreatCircle both
 * build on haversineDistance, so all lengths are metres on a sphere of radius EARTH_RADIUS.
 * PolylineAnimator uses the leg lengths to find a distance along a path, then uses interpolation
 * to place a point inside one leg.
 */
package com.transsion.module.sport.maps.util

import map.api.LatLng2
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object PathUtils {
    /**
     * Initial compass bearing in degrees from the first point toward the second, computed with the
     * atan2 form on radians; 0 is north and positive values turn clockwise toward east.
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
        // atan2 already yields -180..180, so only exactly 180 reaches the wrap branch: ((180 +
        // 180) % 360 + 360) % 360 - 180 = -180.
        val deg = Math.toDegrees(res)
        // wrap into [-180, 180)
        return if (deg >= -180.0 && deg < 180.0) deg else ((deg + 180.0) % 360.0 + 360.0) % 360.0 - 180.0
    }

    data class SectionEntity(var index:Int = 0, var leg :Double = 0.0, var points :LatLng2 ?=null )

    /**
     * Returns one length in metres per consecutive pair, so n points give n - 1 legs. A non-null
     * fromPoint adds a leading leg to the first point, but only when the path has at least two
     * points.
     */
    fun legLengths(path : List<LatLng2>, fromPoint:LatLng2?=null) : ArrayList<Double> {
        val legs = ArrayList<Double>()
        if (fromPoint != null && path.size > 1) {
            val first = path.first()
            val sum = haversineDistance(fromPoint, first)
            legs.add(sum)
        }
        for ((index, _) in path.withIndex()) {
            if (index < path.size -1){
                val a = path[index]
                val b = path[index + 1]
                val sum = haversineDistance(a, b)
                legs.add(sum)
            }
        }
        return legs
    }

    private const val EARTH_RADIUS = 6371009.0

    /** Great-circle distance in metres between two points. */
    fun haversineDistance(from: LatLng2, to: LatLng2): Double {
        val lat1 = Math.toRadians(from.latitude)
        val lat2 = Math.toRadians(to.latitude)
        val dLat = lat2 - lat1
        val dLng = Math.toRadians(to.longitude - from.longitude)
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(lat1) * cos(lat2) * sin(dLng / 2) * sin(dLng / 2)
        // coerceIn stops rounding error from pushing h outside the domain of sqrt and asin, which
        // would give NaN.
        return 2 * EARTH_RADIUS * asin(Math.sqrt(h.coerceIn(0.0, 1.0)))
    }

    /** The point at [fraction] (0 to 1) of the great circle from [from] to [to]. */
    fun interpolateGreatCircle(from: LatLng2, to: LatLng2, fraction: Double): LatLng2 {
        val lat1 = Math.toRadians(from.latitude)
        val lng1 = Math.toRadians(from.longitude)
        val lat2 = Math.toRadians(to.latitude)
        val lng2 = Math.toRadians(to.longitude)
        // Angular distance in radians. Below 1e-12 the sin(d) divisors approach zero, so
        // coincident points return from directly.
        val d = haversineDistance(from, to) / EARTH_RADIUS
        if (d < 1e-12) return from
        // Spherical linear weights: fraction 0 gives a = 1, b = 0 (from), and 1 gives a = 0, b = 1
        // (to).
        val a = sin((1 - fraction) * d) / sin(d)
        val b = sin(fraction * d) / sin(d)
        val x = a * cos(lat1) * cos(lng1) + b * cos(lat2) * cos(lng2)
        val y = a * cos(lat1) * sin(lng1) + b * cos(lat2) * sin(lng2)
        val z = a * sin(lat1) + b * sin(lat2)
        return LatLng2(
            Math.toDegrees(atan2(z, Math.sqrt(x * x + y * y))),
            Math.toDegrees(atan2(y, x))
        )
    }
}
