package com.transsion.module.sport.maps.controller

import android.graphics.Bitmap

/** Draws a workout on a map: its markers, and start/end points shifted off the track line. */
interface MapController {

    /** Colour (first) and width in pixels (second) of a track line. */
    data class PolylineStyle(val first: Int, val second: Float)

    fun addMarker(lat: Double, lon: Double, bitmap: Bitmap?)

    fun offsetPosition(start: Any?, end: Any?, isStart: Boolean): Any?
}
