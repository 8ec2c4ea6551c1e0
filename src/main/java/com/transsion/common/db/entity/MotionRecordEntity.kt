package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A workout recorded with the phone (GPS track parts, per-km splits). */
@Entity
data class MotionRecordEntity(var type: Int = 0) {
    @PrimaryKey
    var mStartTime: Long = 0
    var mDurationInSecond: Int = 0
    var mTotalDistance: Int = 0
    var mGpsTrackers: MutableList<MotionTrackerPart> = ArrayList()
    var mTrackerFilePath: String? = null
    var mRemoteTrackerUrl: String? = null
    var mRemotePerRecordsUrl: String? = null
    var mCalories: Int = 0
    var mStepCount: Int = 0
    var mEndTime: Long = 0
    var oneKmRecords: MutableList<OneKmRecord>? = null

    /** The distance in kilometres. */
    val totalDistanceKM: Float
        get() = mTotalDistance / 1000f

    /** The average pace in seconds per km (0 without distance). */
    val mAvgPace: Float
        get() = if (mTotalDistance > 0) mDurationInSecond * 1000f / mTotalDistance else 0f
}
