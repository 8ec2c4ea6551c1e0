package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Locale

/** Phone steps counted in hour [hour] of day [date] ("yyyy-MM-dd"); [time] is that hour's start. */
@Entity
data class StepEntity(
    var date: String,
    var hour: Int,
    var step: Int,
    @PrimaryKey var time: Long = hourStart(date, hour)
) {
    companion object {
        /** Start of hour [hour] of [date] in local time, ms; 0 when the date does not parse. */
        @JvmStatic
        fun hourStart(date: String, hour: Int): Long =
            (runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)?.time }.getOrNull() ?: 0L) +
                hour * 3_600_000L
    }
}
