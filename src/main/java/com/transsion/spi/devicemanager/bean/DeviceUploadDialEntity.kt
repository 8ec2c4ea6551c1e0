package com.transsion.spi.devicemanager.bean

/**
 * The progress of sending a dial to the watch.
 */
class DeviceUploadDialEntity
