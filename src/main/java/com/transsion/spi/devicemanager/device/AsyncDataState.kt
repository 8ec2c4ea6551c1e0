package com.transsion.spi.devicemanager.device

/**
 * The outcome of a data sync with the watch.
 */
class AsyncDataState
