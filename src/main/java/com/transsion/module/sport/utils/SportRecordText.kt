package com.transsion.module.sport.utils

import android.content.Context

/** Kilocalories as whole-number text with grouping. */
fun Int.asCalorieText(): String = formatCalories(this)

/** Metres as kilometres. */
fun Int.asKilometerValue(): Float = this / 1000f

/**
 * The live pace slot of a workout: the pace per km (the speed in km/h for cycling) of [pace]
 * seconds per km. [live] marks the running screen's value.
 */
fun calcDistanceOrPace(context: Context, pace: Int, motionType: Int, live: Boolean): String =
    formatPace(context, pace, motionType)
