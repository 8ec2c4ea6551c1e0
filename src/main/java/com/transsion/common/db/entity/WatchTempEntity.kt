package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A temperature measured by the watch [mac] at [time] ms. */
@Entity
data class WatchTempEntity(
    @PrimaryKey var time: Long,
    var temp: Int,
    var mac: String
)
