package com.transsion.spi.device

import android.content.Context

/**
 * The device module's entry: opens its watch scan screen.
 */
interface IDeviceSpi {
    /** [from] names the caller ("rate", "sleep", "SPO2H"). */
    fun startScanActivity(context: Context, from: String, isFromFlutter: Boolean)
}
