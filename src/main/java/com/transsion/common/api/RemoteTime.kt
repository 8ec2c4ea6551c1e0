package com.transsion.common.api

import java.text.SimpleDateFormat
import java.util.Locale

/** Times the server sends as "yyyy-MM-dd HH:mm:ss" (device time zone), in epoch millis; 0 when absent or unreadable. */
internal object RemoteTime {
    fun toMillis(time: String?): Long = runCatching {
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time ?: "")?.time
    }.getOrNull() ?: 0L
}
