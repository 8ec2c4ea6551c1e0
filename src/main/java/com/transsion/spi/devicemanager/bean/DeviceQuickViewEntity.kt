/*
 * Serializable, mutable record of a start and end time for one MAC address, whose string form
 * hides most of the address.
 */
package com.transsion.spi.devicemanager.bean

import java.io.Serializable

data class DeviceQuickViewEntity(
    var mac: String,
    var startHour: Int,
    var startMinute: Int,
    var endHour: Int,
    var endMinute: Int,
) : Serializable {

    override fun toString(): String {
        // Only the last five characters of the MAC address are shown
        val showMac = mac.takeIf { it.length > 5 }?.run {
            substring(this.length - 5, this.length)
        } ?: mac
        return StringBuilder().run {
            append("DeviceQuickViewEntity[")
            append("mac: ")
            append(showMac)
            append(", startHour: ")
            append(startHour)
            append(", startMinute: ")
            append(startMinute)
            append(", endHour: ")
            append(endHour)
            append(", endMinute: ")
            append(endMinute)
            append("]")
            toString()
        }
    }
}
