package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A night of watch sleep segments. */
@Entity
data class WatchSleepListEntity(
    @PrimaryKey var time: Long,
    var sleepList: List<SleepBean>,
    var mac: String?,
    var complete: Boolean = false
)
