package app.util

import android.content.Context
import android.location.Location
import com.transsion.module.sport.maps.lcoation.LocationProvider
import options.LocationOptions
import provider.SystemLocationProvider
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

private const val AXIS = 6378245.0
private const val EE = 0.00669342162296594323

private fun outOfChina(lat: Double, lng: Double) = lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271

private fun transformLat(x: Double, y: Double): Double {
    var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
    ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
    ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
    ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
    return ret
}

private fun transformLng(x: Double, y: Double): Double {
    var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
    ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
    ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
    ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
    return ret
}

/**
 * WGS-84 (GPS) to GCJ-02, the datum maps of mainland China use; points outside China are
 * returned unchanged. Index 0 is the latitude, index 1 the longitude.
 */
fun wgs84ToGcj02(lat: Double, lng: Double): DoubleArray {
    if (outOfChina(lat, lng)) return doubleArrayOf(lat, lng)
    var dLat = transformLat(lng - 105.0, lat - 35.0)
    var dLng = transformLng(lng - 105.0, lat - 35.0)
    val radLat = lat / 180.0 * PI
    var magic = sin(radLat)
    magic = 1 - EE * magic * magic
    val sqrtMagic = sqrt(magic)
    dLat = (dLat * 180.0) / ((AXIS * (1 - EE)) / (magic * sqrtMagic) * PI)
    dLng = (dLng * 180.0) / (AXIS / sqrtMagic * cos(radLat) * PI)
    return doubleArrayOf(lat + dLat, lng + dLng)
}

/** A copy of this fix moved to GCJ-02 when [toGcj02] is true; otherwise this fix itself. */
fun Location.convertLocation(toGcj02: Boolean): Location {
    if (!toGcj02) return this
    val converted = wgs84ToGcj02(latitude, longitude)
    return Location(this).apply {
        latitude = converted[0]
        longitude = converted[1]
    }
}

/** The system GPS provider of the sport screens. */
fun Context.createLocationProvider(mode: Int, options: LocationOptions): LocationProvider =
    SystemLocationProvider(applicationContext, mode, options)
