package com.transsion.common.step

import com.transsion.common.db.entity.ThreeCircleEntity

/** The day's totals of a three-circle row: the sums of its hourly values. */
val ThreeCircleEntity.threeCircleSteps: Int
    get() = steps?.sum() ?: 0

val ThreeCircleEntity.threeCircleCalories: Int
    get() = calories?.sum() ?: 0

val ThreeCircleEntity.threeCircleDurations: Int
    get() = durations?.sum() ?: 0
