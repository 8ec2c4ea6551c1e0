package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A day of watch steps (one value per slot) from the watch [mac]. */
@Entity
data class WatchStepListEntity(
    @PrimaryKey var time: Long,
    var mac: String?,
    var stepList: List<Int>,
    var complete: Boolean = false,
    var deviceName: String? = ""
)
