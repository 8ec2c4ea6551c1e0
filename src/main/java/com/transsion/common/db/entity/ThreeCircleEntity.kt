package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One day (startDate = midnight ms) of the three activity circles, hourly values as arrays. */
@Entity
data class ThreeCircleEntity(
    @PrimaryKey var startDate: Long,
    var steps: IntArray?,
    var calories: IntArray?,
    var durations: IntArray?,
    var stepGoal: Int,
    var caloriesGoal: Int,
    var durationsGoal: Int,
    var complete: Boolean
)
