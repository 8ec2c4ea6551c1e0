package com.transsion.common.utils

import android.content.Context
import androidx.core.app.NotificationCompat

/** A notification builder on [channelId] with the app's icon, not shown on the lock screen in full. */
fun Context.notificationBuilder(
    channelId: String,
    ongoing: Boolean,
    priority: Int,
): NotificationCompat.Builder =
    NotificationCompat.Builder(this, channelId)
        .setSmallIcon(applicationInfo.icon)
        .setOngoing(ongoing)
        .setOnlyAlertOnce(true)
        .setPriority(priority)
        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
