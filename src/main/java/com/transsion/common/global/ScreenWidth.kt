package com.transsion.common.global

import android.app.Application
import com.transsion.common.utils.LogUtil

/** The screen width in px, logged at start. */
fun getScreenWidth(application: Application): Int {
    val width = application.resources.displayMetrics.widthPixels
    LogUtil.info("getScreenWidth: $width")
    return width
}
