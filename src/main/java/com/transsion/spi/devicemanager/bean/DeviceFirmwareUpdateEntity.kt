package com.transsion.spi.devicemanager.bean

/**
 * A firmware update's progress, as the device manager reports it.
 */
class DeviceFirmwareUpdateEntity
