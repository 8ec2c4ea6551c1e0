package com.transsion.spi.devicemanager.device

/**
 * The state of the Bluetooth scan.
 */
class ScanctState
