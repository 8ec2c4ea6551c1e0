/*
 * Runs an Android foreground service that keeps a sport recording alive and shows its progress in
 * a custom notification with a pause/resume button and a close button. Commands arrive two ways:
 * broadcasts from those buttons reach stateReceiver, and Intents from OutputSportState.eventFlow
 * are collected on the main thread. Both paths go to handleStateChange, which drives the
 * LocalServiceBinder's record state. onStartCommand creates the channel and registers the receiver
 * that onDestroy unregisters. The service sets shared flags on OutputSportState and
 * HealthNotifyManager at start and clears them at destroy, and it uses notification id 8195 to
 * start, update and cancel the notification.
 */
package com.transsion.module.sport.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.transsion.common.step.HealthNotifyManager
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.notificationBuilder
import com.transsion.module.sport.R
import com.transsion.module.sport.global.OutputSportState
import com.transsion.module.sport.utils.formatDuration
import com.transsion.module.sport.view.SportRunningRecordActivity

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect

class LocationUpdateService : Service() {
    private  val serviceContext = this
    /**
     * Created once per service instance. Every record read and every state change in this class
     * goes through this one binder.
     */
    private val binder: LocalServiceBinder by lazy { LocalServiceBinder(this, serviceContext) }
    /**
     * Stays null until onCreate runs. onDestroy cancels it, which ends the eventFlow collection.
     */
    private var scope: CoroutineScope? = null

    fun getLocalBinder() = binder

    override fun onCreate() {
        // The main dispatcher makes flow events run handleStateChange on the main thread, which is
        // the thread the broadcast receiver's onReceive also runs on.
        val mainScope = CoroutineScope(Dispatchers.Main)
        scope = mainScope
        mainScope.launch {
            OutputSportState.eventFlow.collect {
                handleStateChange(this@LocationUpdateService, it)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val title = getString(R.string.sport_title)
        val name = title
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel =
            NotificationChannel("CHANNEL_LOCATION_SERVICE_NEW", name, importance)
        mChannel.setShowBadge(false)
        // Creating a channel whose id already exists does not add a second channel, so repeated
        // starts are harmless here.
        notificationManager.createNotificationChannel(mChannel)
        val filter = IntentFilter("com.transsion.healthlife.motion_notify_action")
        registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)

        // The notification is built from the binder's values at this moment. Later changes only
        // show after updateNotification is called.
        val notification = buildNotification(getLocalBinder())
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startForeground(8195, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
                LogUtil.debug("LocationUpdateService startForeground >= S")
            } else {
                LogUtil.debug("LocationUpdateService startForeground < S")
                startForeground(8195, notification)
            }
        } catch (e: Exception) {
            val subString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                "LocationUpdateService error:"
            } else {
                "LocationUpdateService 1 error:"
            }
            LogUtil.error(StringBuilder(subString).append(e.message).toString())
        }
        OutputSportState.isActive = true
        HealthNotifyManager.forbidden = true
        // If the system kills the service it is not recreated, so recording does not resume on its
        // own.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        LogUtil.debug("LocationUpdateService onBind")
        // Intents without the "LocationUpdateService" extra get null and no connection.
        if (!intent.hasExtra("LocationUpdateService")) return null
        getLocalBinder().listeners.add(OutputSportState)
        return getLocalBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtil.debug("LocationUpdateService onUnbind")
        // Returning true makes later binds call onRebind instead of onBind, so OutputSportState is
        // not added again on those binds.
        return true
    }

    override fun onDestroy() {
        val context = serviceContext
        HealthNotifyManager.forbidden = false
        OutputSportState.isActive = false
        OutputSportState.serviceStopEvent.tryEmit(true)
        // unregisterReceiver throws if onStartCommand never registered the receiver, so the
        // failure is caught and only logged.
        val runCatching = runCatching {
            context.unregisterReceiver(stateReceiver)
        }
        if (runCatching.isFailure) {
            LogUtil.debug("unregisterReceiver failed")
        }
        LogUtil.debug("onUnbind")
        notificationManager.cancel(8195)
        getLocalBinder().also {
            it.stopRecord()
            it.reset()
            it.listeners.remove(OutputSportState)
            // Clears every ViewModel held in the shared store on LocalServiceBinder's companion.
            LocalServiceBinder.viewModelStoreOwner.viewModelStore.clear()
        }
        context.stopForeground(true)
        scope?.cancel()
    }

    fun buildNotification(localServiceBinder: LocalServiceBinder): Notification {
        val context = serviceContext
        val launchIntent =
            Intent(context, SportRunningRecordActivity::class.java)
        // Each PendingIntent gets its own request code (0, 1 and 2). The two broadcast intents
        // share an action and differ only in extras, which PendingIntent matching ignores, so with
        // equal codes the second would reuse the first's extras.
        val mainPendingIntent = PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        HealthNotifyManager.logEnvironment()

        val packageName = context.packageName
        val layoutId = R.layout.sport_step_run_notification
        val remoteViews = RemoteViews(packageName, layoutId)
        val db = localServiceBinder.motionRecord

        // Shows the start time as 12-hour time with an AM/PM marker. For example, a start at 19:05
        // formats as "07:05PM".
        val time = GregorianCalendar().apply { timeInMillis = db.mStartTime }


        val timeDesc = SimpleDateFormat(
            "hh:mma",
            Locale.US
        ).format(time.time)

        // "%.2f" follows the default locale. For example, 3.456 km becomes "3.46", or "3,46" in
        // locales that use a comma.
        val distanceDesc = "${context.getString(R.string.sport_motion_distance_desc)} ${
            "%.2f".format(
                db.totalDistanceKM
            )
        } ${context.getString(R.string.common_km)}"

        val timeCaloriesDesc = (
            "%s    %d " +
            context.getString(R.string.common_kcal)
        ).format(formatDuration(db.mDurationInSecond), db.mCalories)

        remoteViews.setTextViewText(R.id.tv_time, timeDesc)
        remoteViews.setTextViewText(R.id.tv_time, timeDesc)
        remoteViews.setTextViewText(R.id.tv_distance, distanceDesc)
        remoteViews.setTextViewText(R.id.tv_distance, distanceDesc)
        remoteViews.setTextViewText(R.id.tv_time_cal, timeCaloriesDesc)
        remoteViews.setTextViewText(R.id.tv_time_cal, timeCaloriesDesc)

        // State 2 shows the play drawable. Every other state shows the pause drawable.
        val isRunning = if (localServiceBinder.state == 2) {
            R.drawable.sport_ic_notify_play
        } else {
            R.drawable.sport_ic_notify_pause
        }
        remoteViews.setImageViewResource(R.id.btn_pause_or_resume, isRunning)
        remoteViews.setImageViewResource(R.id.btn_pause_or_resume, isRunning)
        // Code 1 reaches handleStateChange as the pause/resume toggle. Code 6, used below, only
        // removes the notification.
        val actionIntent = Intent("com.transsion.healthlife.motion_notify_action").apply {
            putExtra("com.transsion.healthlife.extra_key_state_change", 1)
        }
        val pauseResumeIntent = PendingIntent.getBroadcast(
            context,
            1,
            actionIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val closeActionIntent = Intent("com.transsion.healthlife.motion_notify_action").apply {
            putExtra("com.transsion.healthlife.extra_key_state_change", 6)
        }
        val stopPendingIntent = PendingIntent.getBroadcast(
            context,
            2,
            closeActionIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        remoteViews.setOnClickPendingIntent(R.id.btn_pause_or_resume, pauseResumeIntent)
        val notification = context.notificationBuilder("CHANNEL_LOCATION_SERVICE_NEW", false, NotificationCompat.PRIORITY_DEFAULT).apply {
            setContentIntent(mainPendingIntent)
            // An ongoing notification cannot be swiped away by the user.
            setOngoing(true)

            setWhen(System.currentTimeMillis())
            remoteViews.setOnClickPendingIntent(R.id.iv_close, stopPendingIntent)
            // On API 31 and above, the layout's own title row is hidden because
            // DecoratedCustomViewStyle adds the system header. Older versions get only the compact
            // custom view.
            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setViewVisibility(R.id.rl_title, View.GONE)

                setCustomContentView(remoteViews)
                setCustomBigContentView(remoteViews)
                setStyle(NotificationCompat.DecoratedCustomViewStyle())
            } else {
                setCustomContentView(remoteViews)
            }
        }.build()
        return notification
    }



    private val notificationManager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }


    /**
     * Receives the button broadcasts through the action filter registered in onStartCommand.
     */
    val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            handleStateChange(this@LocationUpdateService, intent)
        }
    }

    fun clearNotification() {
        notificationManager.cancel(8195)
    }

    fun updateNotification() {
        // Rebuilds the whole notification from current binder values under the same id, replacing
        // the one on screen.
        notificationManager.notify(8195, buildNotification(getLocalBinder()))
    }

    companion object {
        /**
         * Dispatches on the state-change code. A missing extra reads as 0, which matches no
         * branch, so nothing happens.
         */
        private fun handleStateChange(service: LocationUpdateService, intent: Intent) {
            val intExtra = intent.getIntExtra("com.transsion.healthlife.extra_key_state_change", 0)
            LogUtil.debug("onReceive $intExtra")
            when (intExtra) {
                3 -> {
                    service.getLocalBinder().resumeRecord()
                }

                2 -> {
                    service.getLocalBinder().pauseRecord()
                }

                1 -> {
                    // Acts as a toggle: state 3 pauses, and any other state resumes.
                    if (service.getLocalBinder().state == 3) {
                        service.getLocalBinder().pauseRecord()
                    } else {
                        service.getLocalBinder().resumeRecord()
                    }
                }

                // Pauses, then overrides the state to 4 and tells each listener the new state
                // directly.
                4 -> {

                    with(service.getLocalBinder()) {
                        pauseRecord()
                        state = 4
                        listeners.forEach {
                            it.onStateChanged(this, this.state)
                        }
                    }
                }
                5 -> {
                    service.getLocalBinder().also {
                        // The flag is true unless the "from" extra is exactly 0. A missing extra
                        // reads as -1, so it also sets the flag.
                        it.restartPending = intent.getIntExtra("com.transsion.healthlife.extra_key_from",-1 ) !=0
                        it.stopRecord()
                    }
                }
                6 -> {
                    LogUtil.debug("clearNotification")
                    // Only removes the notification. The service and the recording keep running,
                    // and a later updateNotification shows it again.
                    service.notificationManager.cancel(8195)
                }
            }
        }
    }
}
