package dateutil

import java.util.Calendar

/**
 * Day arithmetic in the device's time zone.
 */
object AppConstants {

    /** The debug screen's first "remove zero" mode (DateCompareUtil.mode starts with it). */
    const val defaultTab = 0

    /** Local midnight of the day of [time] (ms). */
    fun startOfDay(time: Long): Long = Calendar.getInstance().apply {
        timeInMillis = time
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /** Whether [time1] and [time2] (ms) fall on the same local day. */
    fun isSameDay(time1: Long, time2: Long): Boolean = startOfDay(time1) == startOfDay(time2)
}
