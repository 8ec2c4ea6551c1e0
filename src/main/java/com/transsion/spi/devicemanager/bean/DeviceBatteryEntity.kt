package com.transsion.spi.devicemanager.bean

/**
 * The connected device's battery state.
 */
class DeviceBatteryEntity
