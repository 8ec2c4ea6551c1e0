package com.transsion.spi.devicemanager.bean

/**
 * The progress of sending contacts to the watch.
 */
class DeviceUploadContactProcessEntity
