package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Which dial the watch [mac] uses. */
@Entity
data class DialUsedMappingEntity(
    @PrimaryKey var mac: String,
    var dialStoreId: Long,
    var cloudDialThumb: String,
    var used: Boolean,
    var dialIndex: Int,
    var isInnerDial: Boolean,
    var time: Long
)
