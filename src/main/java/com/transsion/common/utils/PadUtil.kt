package com.transsion.common.utils

import android.content.Context

/** True on a tablet-sized screen: its smallest width is 600 dp or more. */
fun isPad(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
