package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A day of watch heart rates sampled every [interval] minutes. */
@Entity
data class WatchHeartRateListEntity(
    @PrimaryKey var time: Long,
    var heartRateList: List<Int>,
    var mac: String?,
    var complete: Boolean = false,
    var interval: Int = 0
)
