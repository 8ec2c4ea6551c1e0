package com.transsion.common.utils

import android.app.ActivityManager
import android.content.Context

/** Lite mode: a low-RAM (Go edition) device, where the share screen shows only its tracker page. */
fun isLiteMode(context: Context): Boolean =
    context.getSystemService(ActivityManager::class.java)?.isLowRamDevice == true
