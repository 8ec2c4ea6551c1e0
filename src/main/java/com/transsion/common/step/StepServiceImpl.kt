/*
 * Runs the step-counting side of a host service. On creation it initialises StepUtil on an IO
 * coroutine scope and shows a foreground notification with today's step count. It also registers a
 * callback that refreshes the daily total notification on each step change. A sport-control
 * implementation found through ServiceLoader hides that notification when a sport starts and
 * restores it with the current count when the sport finishes. switchServiceLevel turns the
 * notification off, or rebuilds it from today's stored step rows. onDestroy cancels the shared
 * scope, which stops the sport listeners, and unregisters the callback.
 */
package com.transsion.common.step

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.service.notification.StatusBarNotification

import com.transsion.common.db.HealthDataBase
import com.transsion.common.global.Contants
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.spi.common.ServiceSpi
import com.transsion.spi.sport.ISportControlSpi

import java.util.Calendar
import java.util.Date
import java.util.ServiceLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import xlog.Logger2

/**
 *  Des: 计步的服务
 *
 */
class StepServiceImpl : ServiceSpi {
    /**
     * Assigned only inside the onCreate coroutine, so it stays uninitialised until that coroutine
     * reaches the assignment; onDestroy checks this before removing it.
     */
    lateinit var mStepCallBack: StepCallback

    /**
     * Holds the scope from onCreate so that onDestroy can cancel it, together with the sport
     * listeners launched as its children.
     */
    private var mScope: CoroutineScope? = null

    override fun onCreate(service: Service) {
        CoroutineScope(Dispatchers.IO).also { mScope = it }.launch {
            // StepUtil is initialised before any step is read or any callback is added, all within
            // this one IO coroutine.
            StepUtil.init(service.application)

            KolunDataChanelUtil.logLiteOsUnsupported()
            val text = "${Contants.getLogPrefix().format(Date())}  isKolun:false"
            Logger2.init()
            Logger2.instance.log(4, text)
            sportStateListen(service)

            // A failure here is only logged, so the callback below is still registered even when
            // no foreground notification was started.
            try {
                val currentStep = StepUtil.getTodaySteps()
                HealthNotifyManager.startForeground(currentStep, service)
            } catch (e: Exception) {
                LogUtil.error("StepServiceImpl error:" + e.message)
            }

            mStepCallBack = object : StepCallback {
                override fun onStepChanged(stepCount: Int, newMultipleStep: Int) {
                    // Each step change starts a fresh IO scope that mScope does not own, so
                    // cancelling mScope in onDestroy does not stop notifications already launched.
                    CoroutineScope(Dispatchers.IO).launch {
                        val isKolun = false
                        if (!isKolun) {
                            LogUtil.debug("StepServiceImpl#mStepCallBack, sendTodayTotalNotify()")
                            // newMultipleStep, not stepCount, is what gets passed on to the
                            // notification.
                            HealthNotifyManager.sendTodayTotalNotify(service,newMultipleStep)
                        }
                    }
                }
            }
            StepUtil.addStepCallBack(mStepCallBack)
        }
    }

    override fun onDestroy(service: Service) {
        // Cancelling ends the onCreate coroutine and both flow collectors started by
        // sportStateListen.
        mScope?.cancel()
        mScope = null
        // The step callback holds this service too, so it goes with it.
        if (this::mStepCallBack.isInitialized) StepUtil.removeStepCallBack(mStepCallBack)
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        LogUtil.debug("StepServiceImpl#onNotificationPosted, sbn: $sbn")
    }

    override fun onUnbind(intent: Intent?) {
        LogUtil.debug("StepServiceImpl#onUnbind")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {
        LogUtil.debug("StepServiceImpl#onStartCommand, flags: $flags, startId: $startId")
    }

    override fun onMusicPlayState(isPlaying: Boolean) {
        LogUtil.debug("StepServiceImpl#onMusicPlayState, isPlaying: $isPlaying")
    }

    override fun switchServiceLevel(isClosed: Boolean, service: Service) {
        LogUtil.debug("StepServiceImpl#switchServiceLevel, isClosed: $isClosed")
        if (isClosed) {
            service.stopForeground(1)
            val notificationManager = service.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            // Removes the notification with id 8193 after leaving the foreground state.
            notificationManager.cancel(8193)
        } else {
            var steps = 0
            val currentTime = System.currentTimeMillis()
            // The calendar is set to local midnight of the current day to mark the start of the
            // query window.
            val calendar = Calendar.getInstance()
            calendar.time = Date(currentTime)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val startTime = calendar.time.time
            // The window ends 23 hours after midnight. For a midnight timestamp T, endTime is T +
            // 82,800,000 ms, which is 23:00 local time on a day without a clock change.
            val endTime = startTime + 23 * 60 * 60 * 1000L
            // A null result leaves steps at 0, so the notification then shows zero. The query runs
            // on the calling thread.
            HealthDataBase.getInstance().getWatchTempDao().getStepsBetween(
                startTime,
                endTime
            )?.forEach {
                steps += it.step
            }
            HealthNotifyManager.startForeground(steps, service)
        }
    }

    /**
     * This runs inside the onCreate coroutine, so its jobs are children of mScope.
     */
    private fun CoroutineScope.sportStateListen(service: Service) {
        launch {
            // The last implementation found by the loader is used
            val spi = ServiceLoader.load(
                ISportControlSpi::class.java,
                this.javaClass.classLoader
            ).iterator().run {
                var spi: ISportControlSpi? = null
                while (hasNext()) {
                    spi = next()
                }
                spi
            }
            // If no implementation is found, spi is null and both child coroutines finish at once.
            // collectLatest cancels an unfinished block when a newer value arrives.
            launch { spi?.sportStartFlow?.collectLatest {
                KolunDataChanelUtil.logLiteOsUnsupported()
                service.stopForeground(1)
            } }
            launch { spi?.sportFinishFlow?.collectLatest {
                KolunDataChanelUtil.logLiteOsUnsupported()
                // Today's steps are read afresh on each finish event, so the restored notification
                // shows the current count.
                val currentStep = StepUtil.getTodaySteps()
                HealthNotifyManager.startForeground(currentStep, service)
            } }
        }
    }

}
