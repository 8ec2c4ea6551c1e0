package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A heart rate measured with the phone camera at [time] ms. */
@Entity
data class PhoneHeartRateEntity(
    @PrimaryKey var time: Long,
    var value: Int,
    var complete: Boolean = false,
    var deviceName: String? = null,
    var tagType: Int = 0
)
