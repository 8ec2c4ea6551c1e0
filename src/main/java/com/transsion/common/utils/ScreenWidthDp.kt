package com.transsion.common.utils

import android.app.Activity

/** The activity's current width in dp (its resources' screen width). */
fun Activity.getScreenWidthDp(): Float = resources.configuration.screenWidthDp.toFloat()
