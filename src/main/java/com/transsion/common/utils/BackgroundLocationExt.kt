package com.transsion.common.utils

import android.content.Context

/** Whether the app may use the location in the background (see [isBackgroundLocationAllowed]). */
fun Context.hasBackgroundLocationPermission(): Boolean = isBackgroundLocationAllowed(this)
