/*
 * Defines how a hosting service passes its lifecycle, posted-notification and music-playback
 * events to each implementation, along with a service-level switch. onBind may return null when an
 * implementation offers no binder.
 */
package com.transsion.spi.common

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.service.notification.StatusBarNotification

/**
 * Work hosted by MainService: each registered one receives the service's lifecycle calls.
 */
interface ServiceSpi {
    fun onCreate(service: Service)

    fun onDestroy(service: Service)

    fun onBind(intent: Intent): IBinder?

    fun onUnbind(intent: Intent?)

    fun onStartCommand(intent: Intent?, flags: Int, startId: Int)

    fun onNotificationPosted(sbn: StatusBarNotification?)

    fun onMusicPlayState(isPlaying: Boolean)

    fun switchServiceLevel(isClosed: Boolean, service: Service)
}
