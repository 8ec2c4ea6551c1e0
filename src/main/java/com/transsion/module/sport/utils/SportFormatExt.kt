package com.transsion.module.sport.utils

import java.text.NumberFormat

/** This many seconds as HH:mm:ss. */
fun Int.formatDuration(): String = formatDuration(this)

/** This number with the locale's grouping, e.g. 12,345. */
fun Int.formatNumber(): String = NumberFormat.getIntegerInstance().format(this)
