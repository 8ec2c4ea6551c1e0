/*
 * Runs as a notification listener service that fans its lifecycle callbacks out to every
 * ServiceSpi provider found through ServiceLoader. onCreate must run first, since it sets the
 * instance used by onNotificationPosted, picks the device manager SPI and starts the coroutine
 * that relays HealthNotifyManager switch events to every provider. Posted notifications reach the
 * providers only while a connected device is reported. On the first such notification it also
 * registers one shared RemoteController, kept in SpiLoader. onDestroy cancels the relay job and
 * clears the running flag.
 */
package com.transsion.healthlife.service

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RemoteController
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.MusicPlayStateListener
import com.transsion.common.utils.SpiLoader
import com.transsion.spi.common.ServiceSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MainService : NotificationListenerService() {
    /**
     * Every lifecycle callback iterates this same loader.
     */
    private val serviceLoader = ServiceLoader.load(ServiceSpi::class.java, MainService::class.java.classLoader)

    private var mIDeviceManagerSpi: IDeviceManagerSpi? = null
    /**
     * Stays null until onCreate, so notification handling before then skips the remote controller
     * setup.
     */
    private var instance: MainService? = null
    private var switchJob: Job? = null
    override fun onBind(intent: Intent): IBinder? {
        LogUtil.debug("mainservice bind")
        // The first provider that returns a non-null binder wins. The notification listener's own
        // binder is used only when no provider supplies one.
        serviceLoader.forEach {
            val iBind = it.onBind(intent)
            if (iBind != null) return iBind
        }
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtil.info("androids# MainService onCreate:$this")
        isRunning = true
        instance = this
        serviceLoader.forEach {
            it.onCreate(this)
        }

        // IDeviceManager 获取
        ServiceLoader.load(IDeviceManagerSpi::class.java, MainService::class.java.classLoader).forEach {
            mIDeviceManagerSpi = it
        }
        // Switch the service level of every SPI whenever the lite notify state changes
        switchJob = CoroutineScope(Dispatchers.IO).launch {
            HealthNotifyManager.switchEvents.collectLatest { isClosed ->
                LogUtil.info("MainService#registerLiteNotifyFlow, isClosed: $isClosed")
                for (serviceSpi in serviceLoader) {
                    serviceSpi.switchServiceLevel(isClosed, this@MainService)
                }
            }
        }
    }

    override fun onRebind(intent: Intent) {
        LogUtil.debug("mainservice onRebind")
        super.onRebind(intent)
        // Binders returned by the providers here are ignored, because onRebind cannot return one.
        serviceLoader.forEach {
            it.onBind(intent)
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtil.debug("mainservice onUnbind")
        serviceLoader.forEach {
            it.onUnbind(intent)
        }
        // Returning true makes the system call onRebind, not onBind, when clients bind again.
        return true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        serviceLoader.forEach {
            it.onStartCommand(intent, flags, startId)
        }
        LogUtil.info("MainService onStartCommand KolunDataChanelUtil.isSupportKolun():${KolunDataChanelUtil.isSupportKolun()}, (mIDeviceManagerSpi.getConnectedDevice() != null) = ${mIDeviceManagerSpi?.connectedDevice != null}")
        KolunDataChanelUtil.isSupportKolun()
        // START_STICKY asks the system to recreate the service after it is killed, and
        // onStartCommand then receives a null intent.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.info("MainService onDestroy")
        switchJob?.cancel()
        isRunning = false
        serviceLoader.forEach {
            it.onDestroy(this)
        }
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        if (mIDeviceManagerSpi?.connectedDevice != null) {
            LogUtil.info("MainService onNotificationPosted sbn:$sbn")
            serviceLoader.forEach {
                it.onNotificationPosted(sbn)
                val context = instance ?: return@forEach

                // The lock on SpiLoader.instance makes the null check and the assignment one step,
                // so at most one controller is created and registered even if this runs on several
                // threads. Later passes of the loop find it set and only log.
                synchronized(SpiLoader.instance) {
                    try {
                        if (SpiLoader.remoteController != null) {
                            LogUtil.info("WatchMediaControlUtil,mRemoteController != null")
                        } else {
                            LogUtil.info("WatchMediaControlUtil,registerRemoteController")
                            val audioManager =
                                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

                            SpiLoader.remoteController =
                                RemoteController(context, MusicPlayStateListener())

                            audioManager.registerRemoteController(SpiLoader.remoteController)
                        }
                    } catch (e: Exception) {
                        LogUtil.error("WatchMediaControlUtil,Exception:$e")
                    }
                }
            }
        }
    }

    companion object {
        var isRunning = false
    }
}
