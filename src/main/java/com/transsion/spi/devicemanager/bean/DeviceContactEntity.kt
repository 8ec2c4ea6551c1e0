/*
 * Immutable data class holding one device contact, with its avatar as a list of bytes.
 */
package com.transsion.spi.devicemanager.bean

data class DeviceContactEntity(
    val id: Int,
    val name: String,
    val number: String,
    val avatar: List<Byte>,
)
