/*
 * Mutable do-not-disturb time window, where enable stays null until it is set.
 */
package com.transsion.spi.devicemanager.bean

data class DeviceNoDisturbEntity(
    var startHour: Int,
    var startMinute: Int,
    var endHour: Int,
    var endMinute: Int,
    var enable: Boolean? = null,
)
