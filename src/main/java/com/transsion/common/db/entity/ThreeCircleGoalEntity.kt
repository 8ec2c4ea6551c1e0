package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Goals of the three circles valid from day [nowDay] (midnight ms) on. */
@Entity
data class ThreeCircleGoalEntity(
    @PrimaryKey var nowDay: Long = 0,
    var stepNumberOfCompliance: Int = 0,
    var caloriesGoal: Int = 0,
    var sportDurationGoal: Int = 0
)
