package com.transsion.module.sport.utils

import android.content.Context
import java.text.NumberFormat
import java.util.Locale

/**
 * The pace text of a workout: seconds per kilometre as m'ss", or for cycling (sport type 2) the
 * speed in km/h with one decimal; "--" without a pace. [textSizeSp] is the size the caller shows
 * the text at; the text itself does not depend on it.
 */
fun formatPace(context: Context, paceSeconds: Int, sportType: Int, textSizeSp: Int = 0): String {
    if (paceSeconds <= 0) return "--"
    if (sportType == DataUtil.SportType.TYPE_BIKING) {
        return String.format(Locale.getDefault(), "%.1f", 3600f / paceSeconds)
    }
    return String.format(Locale.getDefault(), "%d'%02d\"", paceSeconds / 60, paceSeconds % 60)
}

/** A duration in seconds as HH:mm:ss. */
fun formatDuration(seconds: Int): String =
    String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

/** A distance in kilometres with two decimals. */
fun formatDistance(km: Number): String = String.format(Locale.getDefault(), "%.2f", km.toDouble())

/** Kilocalories as a whole number with grouping. */
fun formatCalories(calories: Int): String = NumberFormat.getIntegerInstance().format(calories)
