package format

import java.text.SimpleDateFormat
import java.util.Locale

/** Date helpers of the sport records. */
object AppConstants {
    /** The local midnight that starts the day of [time]. */
    fun adjustDayTime(time: Long): Long = dateutil.AppConstants.startOfDay(time)

    /** A server time "yyyy-MM-dd HH:mm:ss" in milliseconds; 0 when missing or malformed. */
    fun parseTime(text: String?): Long = text?.let {
        runCatching { SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(it)?.time }.getOrNull()
    } ?: 0L
}
