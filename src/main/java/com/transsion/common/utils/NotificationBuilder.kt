package com.transsion.common.utils

import android.content.Context
import androidx.core.app.NotificationCompat
import com.transsion.common.R

/** A notification builder on [channelId] with the app's notification icon, private on the lock screen. */
fun Context.notificationBuilder(
    channelId: String,
    ongoing: Boolean,
    priority: Int,
): NotificationCompat.Builder =
    NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.common_ic_notification)
        .setOngoing(ongoing)
        .setOnlyAlertOnce(true)
        .setPriority(priority)
        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
