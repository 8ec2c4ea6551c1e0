package com.transsion.common.db.entity

import android.location.Location
import androidx.annotation.Keep

/** One uninterrupted part of a workout: its locations, heart beats and paces. */
@Keep
data class MotionTrackerPart(var mStartTime: Long = 0) {
    var mEndTime: Long = 0
    var mLocations: MutableList<Location> = ArrayList()
    var mHeartBeat: MutableList<Int> = ArrayList()
    var mHeartGap: Int = 0
    var mPace: MutableList<Int> = ArrayList()
}
