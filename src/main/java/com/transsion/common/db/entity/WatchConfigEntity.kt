package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Notification and do-not-disturb settings of the watch [mac]. */
@Entity
data class WatchConfigEntity(
    @PrimaryKey var mac: String,
    var callIn: Boolean = false,
    var reject: Boolean = false,
    var appList: List<NotificationApp>? = null,
    var zenMode: Boolean = false,
    var mirrorZen: Boolean = false,
    var zenImmediately: Boolean = false,
    var zenTiming: Boolean = false,
    var zenFromTimeHour: Int = 0,
    var zenFromTimeMinute: Int = 0,
    var zenToTimeHour: Int = 0,
    var zenToTimeMinute: Int = 0,
    var zenDisableTime: Long = 0,
    var closeTimingDisableTime: Long = 0
)

/** An app whose notifications are forwarded to the watch. */
data class NotificationApp(var packageName: String = "", var enabled: Boolean = true)
