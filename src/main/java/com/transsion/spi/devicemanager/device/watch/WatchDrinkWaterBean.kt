/*
 * Mutable settings for a drink-water reminder: switch, start time, counts and period.
 */
package com.transsion.spi.devicemanager.device.watch

data class WatchDrinkWaterBean(
    var enable: Boolean,
    var startHour: Int,
    var startMinute: Int,
    var count: Int,
    var period: String,
    var currentCups: Int
)
