package com.transsion.common.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object HealthCalculator {

    /**
     * Start of hour [hour] of day [date] ("yyyy-MM-dd") in local time, ms; the hour-start time key
     * of the hourly step rows. An empty or unparseable date counts as today.
     */
    @JvmStatic
    fun toTimeMillis(hour: Int, date: String?): Long {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val day = try {
            format.parse(date ?: "")
        } catch (e: ParseException) {
            null
        } ?: format.parse(format.format(System.currentTimeMillis()))!!
        return day.time + hour * 60 * 60 * 1000L
    }
}
