package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A blood-oxygen value measured by the watch [mac] at [time] ms. */
@Entity
data class WatchBloodOxygenEntity(
    @PrimaryKey var time: Long,
    var bloodOxygen: Int,
    var mac: String?
)
