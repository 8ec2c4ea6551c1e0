package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One weight measurement (kg) at [time] ms; id 0 lets SQLite assign the key. */
@Entity
data class WeightEntity(
    var time: Long = 0,
    var weight: Float = 0f,
    @PrimaryKey(autoGenerate = true) var id: Int = 0
)
