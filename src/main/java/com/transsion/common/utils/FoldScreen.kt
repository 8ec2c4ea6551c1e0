package com.transsion.common.utils

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build

/**
 * True on a foldable (one with a hinge-angle sensor) while it is unfolded, that is while its
 * smallest screen side is at least 600dp; always false on other phones.
 */
fun Activity.isFoldScreenOpened(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    val sensorManager = getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
    if (sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) == null) return false
    return resources.configuration.smallestScreenWidthDp >= 600
}
