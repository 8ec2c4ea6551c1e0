package com.transsion.module.sport.utils

import android.content.Context
import com.transsion.common.db.entity.WatchSportListEntity

/** Metres as kilometres, as the sport screens show distances. */
fun convertDistance(meters: Int): Float = meters / 1000f

/** The pace in seconds per km of [meters] covered in [seconds]; 0 without distance. */
fun calculatePace(meters: Int, seconds: Int): Int = if (meters > 0) (seconds * 1000L / meters).toInt() else 0

/**
 * The two headline values of a watch record's share card: the distance in km for walks, runs and
 * rides (the calories for other sports), and the duration.
 */
fun formatWatchSummary(context: Context, record: WatchSportListEntity): Pair<String, String> {
    val primary = if (record.type in 0..2) formatDistance(convertDistance(record.distance)) else formatCalories(record.calories)
    return primary to formatDuration(record.validTime)
}
