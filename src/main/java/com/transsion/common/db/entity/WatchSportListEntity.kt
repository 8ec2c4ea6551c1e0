package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A workout recorded by the watch. */
@Entity
data class WatchSportListEntity(
    @PrimaryKey var startTime: Long,
    var endTime: Long,
    var validTime: Int,
    var type: Int,
    var steps: Int,
    var distance: Int,
    var calories: Int,
    var heartRateList: List<Int>?,
    var mac: String?,
    var deviceName: String?,
    var gap: Int = 0
)
