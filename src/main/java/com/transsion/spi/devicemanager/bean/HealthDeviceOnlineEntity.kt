package com.transsion.spi.devicemanager.bean

/**
 * A supported device as the online brand list names it.
 */
class HealthDeviceOnlineEntity
