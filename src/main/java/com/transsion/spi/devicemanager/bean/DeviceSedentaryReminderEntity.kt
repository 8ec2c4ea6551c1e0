/*
 * Immutable sedentary reminder settings for one MAC address; toString masks the address the same
 * way as the quick view entity.
 */
package com.transsion.spi.devicemanager.bean

data class DeviceSedentaryReminderEntity(
    val mac: String,
    val period: Int,                //开启间隔
    val steps: Int,                 //步数
    val startHour: Int,
    val endHour: Int,
) {

    override fun toString(): String {
        // Only the last five characters of the MAC address are shown
        val showMac = mac.takeIf { it.length > 5 }?.run {
            substring(this.length - 5, this.length)
        } ?: mac
        // Fields print in declaration order, with period and steps as raw integers.
        return StringBuilder().run {
            append("DeviceSedentaryReminderEntity[")
            append("mac: ")
            append(showMac)
            append(", period: ")
            append(period)
            append(", steps: ")
            append(steps)
            append(", startHour: ")
            append(startHour)
            append(", endHour: ")
            append(endHour)
            append("]")
            toString()
        }
    }
}
