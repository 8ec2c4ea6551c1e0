package com.transsion.spi.devicemanager.device.watch

import android.graphics.Bitmap
import java.io.File

/**
 * Dynamic Wallpaper Information
 */
data class WatchDynamicDialBackgroundBean(
    var dialFile: File,
    var thumBitmap: Bitmap,
    val timeout: Int = 30
)
