package com.transsion.spi.device

/**
 * Listener a device is given for the watch's camera control; no call reaches it in this app.
 */
interface IDeviceCameraListener
