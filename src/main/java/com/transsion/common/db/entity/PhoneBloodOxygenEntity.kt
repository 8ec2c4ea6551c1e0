package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A blood-oxygen value measured with the phone at [time] ms. */
@Entity
data class PhoneBloodOxygenEntity(
    @PrimaryKey var time: Long,
    var value: Int,
    var complete: Boolean = false,
    var deviceName: String? = null,
    var tagType: Int = 0
)
