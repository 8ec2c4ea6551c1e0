package com.transsion.spi.devicemanager.device

/**
 * The outcome of an operation on a scanned device.
 */
class ScanOperateState
