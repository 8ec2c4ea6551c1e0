/*
 * Builds and posts two kinds of notifications: an ongoing step-progress notification with steps,
 * calories, distance and a percent bar, and a one-shot "goal reached" notification that shows a
 * ThreeCircleView drawn into a bitmap. Step figures come from
 * FlutterDataUtil.queryThreeCircleData2 on a background coroutine, are cached in this object's
 * mutable fields, and are then passed to createStepNotification. That method either promotes a
 * Service to the foreground or posts through NotificationManagerCompat, depending on the context
 * it receives. Goal-reached notifications are limited to one per type per day:
 * sendThreeCircleNotify checks hasSendNotify, posts, and then recordAchieveGoalNotify stores the
 * time in DataStoreUtil.
 */
package com.transsion.common.step

import app.format.DateCompareUtil
import java.util.Date

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.R
import com.transsion.common.db.entity.ThreeCircleEntity
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.global.Contants
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LaunchIntentUtil
import com.transsion.common.utils.LogPrinter
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.notificationBuilder
import com.transsion.common.view.ThreeCircleView
import com.transsion.spi.sport.ISportTodayDistSpi

import xlog.Logger2

import java.text.DecimalFormat
import java.util.Calendar
import java.util.ServiceLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object HealthNotifyManager {

    /**
     * These flags are set before the channel is created and are never reset, so each channel is
     * registered at most once per process.
     */
    private var stepChannelCreated = false
    private var threeCircleChannelCreated = false

    /**
     * DataStore keys that hold the epoch millis of the last goal-reached notification for each
     * goal type; hasSendNotify compares them with the current day.
     */
    const val KEY_LAST_NOTIFY_STEP = "health_last_notify_step"
    const val KEY_LAST_NOTIFY_CALORIES = "health_last_notify_calories"
    const val KEY_LAST_NOTIFY_DURATIONS = "health_last_notify_durations"
    const val KEY_LAST_NOTIFY_ALL = "health_last_notify_all"

    private const val KEY_SHOW_STEP_NOTIFICATION = "key_show_step_notification"
    private const val NOTIFICATION_CHANNEL_ID_STEP = "health_notification_new"
    private const val NOTIFICATION_CHANNEL_ID_THREE_CIRCLE = "three_circle_notification_new"
    /**
     * The step notification always reuses this id, so each post replaces the previous one, and the
     * same id is used for startForeground.
     */
    private const val NOTIFICATION_ID = 8193
    private const val NOTIFICATION_ID_THREE_CIRCLE_FINISH = 8196

    /**
     * Checked only when createStepNotification gets a Service context; posts from a non-Service
     * context still go ahead.
     */
    var forbidden = false

    /**
     * Holds 4000 until the first query overwrites it; this field and the cached values below are
     * written by background coroutines and read when building the step notification.
     */
    private var stepGoal: Int = 4000
    private var cachedSteps = 0
    private var cachedCalories = 0

    /**
     * "0.##" drops trailing zeros and keeps at most two decimals: 1.5f gives "1.5", 2f gives "2",
     * 3.456f gives "3.46".
     */
    private val twoDecimalFormat by lazy {
        DecimalFormat("0.##")
    }

    /**
     * Created with no replay or buffer, so a value emitted while nothing collects is dropped, and
     * emit suspends until every active collector has taken it.
     */
    val switchEvents = MutableSharedFlow<Boolean>()

    /**
     * Runs on Dispatchers.IO, so createStepNotification runs off the main thread here. It
     * refreshes stepGoal and cachedCalories but not cachedSteps, and estimates distance at 0.75 m
     * per step, so 8000 steps give 6.0 km. Because the Service itself is passed on, the
     * notification goes through startForeground.
     */
    @JvmStatic
    fun startForeground(todayStep: Int, service: Service) {
        CoroutineScope(Dispatchers.IO).launch {
            LogUtil.debug("HealthNotifyManager#startForeground, todayStep: $todayStep")
            val data = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
            stepGoal = data.stepGoal
            cachedCalories = data.threeCircleCalories
            createStepNotification(
                service,
                todayStep,
                stepGoal,
                todayStep * 0.75f / 1000f,
                "startForeground"
            )
        }
    }

    /**
     * The non-Service case is only logged; the method carries on. runBlocking blocks the caller
     * while the preference is read, which defaults to true. Only applicationContext is passed on,
     * and that is not a Service, so this path always posts through manager.notify, never
     * startForeground.
     */
    @JvmStatic
    fun sendTodayTotalNotify(context: Context, step: Int) {
        KolunDataChanelUtil.isKolun()
        if (context !is Service) {
            LogUtil.debug("HealthNotifyManager#sendTodayTotalNotify, context not service")
        }
        runBlocking {
            val switch = DataStoreUtil.output(
                context, KEY_SHOW_STEP_NOTIFICATION, true
            )
            if (switch) {
                sendStepNotify(
                    context.applicationContext,
                    step
                )
            }
        }
    }

    /**
     * Logs the call, creates the step channel once, and fills the small and big RemoteViews with
     * the same step, calorie, distance and progress values. It then builds an ongoing low-priority
     * notification and rechecks the show-step preference before posting. A Service context is
     * promoted with startForeground; any other context uses NotificationManagerCompat.notify.
     * Calories always come from cachedCalories, not from a parameter, so they reflect the last
     * query done elsewhere.
     */
    fun createStepNotification(
        context: Context,
        step: Int,
        goalStep: Int,
        distanceNum: Float,
        from: String,
    ) {
        val content = "HealthNotifyManager#createStepNotification, from: ${from}, context: ${context}, step: $step, goalStep: $goalStep, distanceNum: $distanceNum"
        val logContent = "${Contants.getLogPrefix().format(Date())}  $content"
        // Logger2 is initialised on every call before it writes the info-level entry.
        Logger2.init()
        Logger2.instance.log(4, logContent)
        if (context is Service && forbidden) {
            LogUtil.debug("StepNotifyUtil#createStepNotification Forbidden")
            return
        }
        val manager = NotificationManagerCompat.from(context)
        // NotificationChannel exists only from API 26, and it is built here without a version
        // check.
        if (!stepChannelCreated) {
            stepChannelCreated = true
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID_STEP,
                context.getString(R.string.common_step),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }
        logEnvironment()


        val remoteView =
            RemoteViews(
                context.packageName,
                R.layout.step_small_notification
            )

        val bigRemoteView =
            RemoteViews(
                context.packageName,
                R.layout.step_big_notification
            )
        bigRemoteView.setTextViewText(R.id.tvStepNum, step.toString())
        bigRemoteView.setTextViewText(R.id.tvKcal, cachedCalories.toString())
        remoteView.setTextViewText(R.id.tvStepNum, step.toString())
        remoteView.setTextViewText(R.id.tvKcal, cachedCalories.toString())
        val source = context.getString(R.string.common_distance)
        // Zero distance is shown as "%.2f", which gives "0.00" with no km unit and uses the
        // default locale's decimal separator. Any other value uses "0.##" plus the km string, e.g.
        // 3.456f becomes "3.46 km".
        val distance = if (distanceNum == 0f) {
            String.format("%.2f", distanceNum)
        } else {
            twoDecimalFormat.format(distanceNum) + " " + context.getString(R.string.common_km)
        }
        val disText = "$source: $distance"
        bigRemoteView.setTextViewText(R.id.tvDistance, disText)
        remoteView.setTextViewText(R.id.tvDistance, disText)
        LogUtil.debug("globalStep=${goalStep}")
        // A goal of zero or less shows an empty bar and "--%". Below the goal the bar max is the
        // goal itself and the percent uses integer division: 2500 of 4000 gives 62%. At or above
        // the goal the bar is full and shows 100%.
        if (goalStep <= 0) {
            remoteView.setProgressBar(R.id.progress, 100, 0, false)
            bigRemoteView.setProgressBar(R.id.progress, 100, 0, false)
            remoteView.setTextViewText(R.id.tvPercent, "--%")
            bigRemoteView.setTextViewText(R.id.tvPercent, "--%")
        } else {
            if (step < goalStep) {
                remoteView.setProgressBar(R.id.progress, goalStep, step, false)
                bigRemoteView.setProgressBar(R.id.progress, goalStep, step, false)
                remoteView.setTextViewText(R.id.tvPercent, "${(step * 100 / goalStep)}%")
                bigRemoteView.setTextViewText(R.id.tvPercent, "${(step * 100 / goalStep)}%")
            } else {
                remoteView.setProgressBar(R.id.progress, 100, 100, false)
                bigRemoteView.setProgressBar(R.id.progress, 100, 100, false)
                remoteView.setTextViewText(R.id.tvPercent, "100%")
                bigRemoteView.setTextViewText(R.id.tvPercent, "100%")
            }
        }

        KolunDataChanelUtil.isKolun()
        KolunDataChanelUtil.isKolun()
        val notificationBuilder = context.notificationBuilder(
            channelId = NOTIFICATION_CHANNEL_ID_STEP,
            ongoing = true,
            priority = NotificationCompat.PRIORITY_LOW
        )
        // Request code 574 is also used by createThreeCircleNotify, so when LaunchIntentUtil
        // returns equal intents, both notifications share one PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            context,
            574,
            LaunchIntentUtil.createLaunchIntent(context),
            PendingIntent.FLAG_IMMUTABLE
        )

        notificationBuilder.apply {
            setContentIntent(pendingIntent)
            // The expanded custom view is attached only on Android 12 (S) and later; earlier
            // versions get just the small view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setCustomBigContentView(bigRemoteView)
            }
            setCustomContentView(remoteView)
        }
        val notification = notificationBuilder.build()
        // The preference is read again here, so turning it off stops both startForeground and
        // notify, even for callers that skipped the first check.
        runBlocking {
            val isShowStepNotification = DataStoreUtil.output(
                context, KEY_SHOW_STEP_NOTIFICATION, true
            )
            KolunDataChanelUtil.isKolun()
            KolunDataChanelUtil.isKolun()
            if (context is Service) {
                // The looked-up layout id is only written to the log and has no effect on the
                // notification.
                val id: Int = context.resources.getIdentifier(
                    "step_source_dialog", "layout", context.packageName
                )
                LogUtil.debug(
                    "startForeground,${id},${R.layout.step_small_notification}," +
                            "${R.layout.step_big_notification}"
                )
                if (isShowStepNotification) {
                    // An exception from startForeground is logged and swallowed, so the service
                    // keeps running without a foreground notification.
                    try {
                        context.startForeground(NOTIFICATION_ID, notification)
                    } catch (e: Exception) {
                        LogUtil.error("error:" + e.message)
                    }
                }
            } else {
                LogUtil.debug("startForeground, isShowStepNotification = ${isShowStepNotification}")
                if (isShowStepNotification) {
                    manager.notify(NOTIFICATION_ID, notification)
                }
            }
        }
    }

    /**
     * Renders the three rings offscreen into a 40dp bitmap, puts it with the message and title
     * into one RemoteViews used as both the collapsed and expanded layout, and posts a non-ongoing
     * high-priority notification. It posts only if startTime falls on the current day.
     */
    fun createThreeCircleNotify(
        context: Context,
        startTime: Long,
        data: ThreeCircleEntity,
        content: String,
    ) {
        LogUtil.debug("HealthNotifyManager#createThreeCircleNotify: $content")
        val manager = NotificationManagerCompat.from(context)
        if (!threeCircleChannelCreated) {
            threeCircleChannelCreated = true
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID_THREE_CIRCLE,
                context.getString(R.string.common_three_circle),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.setShowBadge(false)
            manager.createNotificationChannel(channel)
        }
        logEnvironment()
        val remoteView =
            RemoteViews(
                context.packageName,
                R.layout.three_circle_notification
            )

        val threeCircleView = ThreeCircleView(context)
        // The locals named *Goal actually hold the achieved totals; the divisors are the goals.
        // Steps 3000 against a goal of 6000 give 0.5. A goal of zero gives Infinity, or NaN when
        // the total is also zero, and that value is passed on unchanged.
        val stepGoal: Int = data.threeCircleSteps
        val caloriesGoal: Int = data.threeCircleCalories
        val durationGoal: Int = data.threeCircleDurations
        threeCircleView.setDataNoAnim(
            stepGoal.toFloat() / data.stepGoal,
            caloriesGoal.toFloat() / data.caloriesGoal,
            durationGoal.toFloat() / data.durationsGoal
        )
        // 40dp in pixels: at density 2.75 this gives 110 px for each side.
        val viewWidth = (40 * context.resources.displayMetrics.density).toInt()
        val viewHeight = (40 * context.resources.displayMetrics.density).toInt()
        // 测量视图的尺寸
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY)
        val heightMeasureSpec =
            View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
        // Measure and layout must run first, or width and height stay 0, and Bitmap.createBitmap
        // throws IllegalArgumentException for a zero size.
        threeCircleView.measure(widthMeasureSpec, heightMeasureSpec)
        threeCircleView.layout(
            0,
            0,
            threeCircleView.measuredWidth,
            threeCircleView.measuredHeight
        )
        val bitmap =
            Bitmap.createBitmap(
                threeCircleView.width,
                threeCircleView.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        // Clears the bitmap to transparent so only the drawn rings show in the notification.
        canvas.drawColor(Color.TRANSPARENT)
        threeCircleView.draw(canvas)

        remoteView.setImageViewBitmap(R.id.iv_three_circle, bitmap)
        remoteView.setImageViewBitmap(R.id.iv_three_circle, bitmap)
        remoteView.setTextViewText(R.id.tv_content, content)
        remoteView.setTextViewText(R.id.tv_content, content)
        remoteView.setTextViewText(
            R.id.tv_circle_title,
            context.getString(R.string.common_goal_achieved)
        )
        remoteView.setTextViewText(
            R.id.tv_circle_title,
            context.getString(R.string.common_goal_achieved)
        )
        LogUtil.info("HealthNotifyManager#createThreeCircleNotify, remoteView: $remoteView")

        val notificationBuilder = context.notificationBuilder(
            channelId = NOTIFICATION_CHANNEL_ID_THREE_CIRCLE,
            ongoing = false,
            priority = NotificationCompat.PRIORITY_HIGH
        )
        val pendingIntent = PendingIntent.getActivity(
            context,
            574,
            LaunchIntentUtil.createLaunchIntent(context),
            PendingIntent.FLAG_IMMUTABLE
        )
        notificationBuilder.setContentText(content)
        notificationBuilder.apply {
            setContentIntent(pendingIntent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setCustomBigContentView(remoteView)
            }
            setCustomContentView(remoteView)
        }
        // An achievement from an earlier day is dropped as stale. sendThreeCircleNotify still
        // records it as notified afterwards.
        val isSameDay = DateCompareUtil.isSameDay(startTime, System.currentTimeMillis())
        if (isSameDay) {
            val notification = notificationBuilder.build()
            LogUtil.info("HealthNotifyManager#createThreeCircleNotify, start notify $notification")
            manager.notify(
                NOTIFICATION_ID_THREE_CIRCLE_FINISH,
                notification
            )
            LogUtil.info("HealthNotifyManager#createThreeCircleNotify, end notify $notification")
        } else {
            LogUtil.info("HealthNotifyManager#createThreeCircleNotify, notification is timeout")
        }
    }

    /**
     * SDK_INT > 34 means API 35 or newer; the result only goes to the log.
     */
    fun logEnvironment() {
        LogPrinter.HiLogI("isKolun:${KolunDataChanelUtil.isKolun()}")
        LogPrinter.HiLogI("isOsFifteen:${Build.VERSION.SDK_INT > 34}")
    }

    /**
     * Each call launches a new IO scope to emit; if no collector is active, the value is lost.
     */
    fun notifySwitchPermanentNotify(isClosed: Boolean) {
        LogUtil.debug("HealthNotifyManager#notifySwitchPermanentNotify, isClosed: $isClosed")
        CoroutineScope(Dispatchers.IO).launch {
            switchEvents.emit(isClosed)
        }

    }

    /**
     * Needs the activity-recognition permission, or it returns without posting. It reads today's
     * sport-record totals from every ISportTodayDistSpi found by ServiceLoader, then queries the
     * ring data on GlobalScope and switches to Main to build the notification. Distance is
     * estimated only for steps not already counted by sport records.
     */
    private fun sendStepNotify(
        context: Context,
        todayStep: Int,
    ) {
        val isGranted = StepUtil.hasActivityRecognitionPermission(context)
        LogUtil.debug("sendStepNotify isGranted=$isGranted")
        if (!isGranted) {
            LogUtil.debug("no recognition permission, return")
            return
        }
        LogUtil.debug("sendStepNotify ${todayStep},${forbidden}")
        var sportStep = 0
        var sportDistance = 0f
        var sportCalories = 0
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startTime = calendar.timeInMillis
        // 86399999 ms is one day minus 1 ms, so the window ends at 23:59:59.999 of the day that
        // started at local midnight.
        val endTime = startTime + 86399999
        // Steps, distance and calories already counted by sport records today
        for (spi in ServiceLoader.load(ISportTodayDistSpi::class.java, this.javaClass.classLoader)) {
            val todayStepDistCal = spi.getTodayStepDistCal(startTime, endTime)
            if (todayStepDistCal != null) {
                sportStep = todayStepDistCal.first
                sportDistance = todayStepDistCal.second
                sportCalories = todayStepDistCal.third
            }
        }
        LogUtil.debug("sendStepNotify sportStep=$sportStep,sportDistance=$sportDistance,sportCalories=$sportCalories")
        GlobalScope.launch {
            val data = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
            stepGoal = data.stepGoal
            cachedCalories = data.threeCircleCalories
            cachedSteps = data.threeCircleSteps
            withContext(Dispatchers.Main) {
                // Despite its name, this value is a step count: cachedSteps minus sport steps, set
                // to 0 when the result is not positive.
                val distance = (cachedSteps - sportStep).takeIf {
                    it > 0
                } ?: 0
                // With cachedSteps 10000, sportStep 4000 and sportDistance 3.2, this gives 6000 ×
                // 0.75 / 1000 + 3.2 = 7.7. The sport distance is added directly, so it is treated
                // as the same unit as the estimate.
                val distanceNum = 0.75f * distance / 1000 + sportDistance
                LogUtil.debug("isKolun()= ${KolunDataChanelUtil.isKolun()}")
                createStepNotification(
                    context,
                    cachedSteps,
                    stepGoal,
                    distanceNum,
                    "sendStepNotify"
                )
            }
        }
    }

    /**
     * Queries the ring data first, even when reminders turn out to be off. Each known type posts
     * once per day: the check runs first, then the notification, then the time is recorded. A
     * "from" value outside the four types matches no branch and posts nothing, but the reminder
     * time below is still written.
     */
    suspend fun sendThreeCircleNotify(
        application: Application,
        from: String,
        startTime: Long,
    ) {
        val data = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())

        // The reminder switch defaults to true when it has never been stored.
        val isRemind = DataStoreUtil.output(
            application.applicationContext,
            "key_three_circle_remind_switch", true
        )
        LogUtil.debug("HealthNotifyManager, isRemind: $isRemind")
        if (!isRemind) {
            return
        }
        when (from) {
            "calories" -> {
                if (!hasSendNotify(application.applicationContext, "calories")) {
                    createThreeCircleNotify(
                        application.applicationContext,
                        startTime,
                        data,
                        application.getString(R.string.common_calorie_global_reached)
                    )
                    recordAchieveGoalNotify(application.applicationContext, "calories")
                }
            }

            "steps" -> {
                if (!hasSendNotify(application.applicationContext, "steps")) {
                    createThreeCircleNotify(
                        application.applicationContext,
                        startTime,
                        data,
                        application.getString(R.string.common_step_global_reached)
                    )
                    recordAchieveGoalNotify(application.applicationContext, "steps")
                }
            }

            "durations" -> {
                if (!hasSendNotify(application.applicationContext, "durations")) {
                    createThreeCircleNotify(
                        application.applicationContext,
                        startTime,
                        data,
                        application.getString(R.string.common_duration_global_reached)
                    )
                    recordAchieveGoalNotify(application.applicationContext, "durations")
                }
            }

            "all" -> {
                if (!hasSendNotify(application.applicationContext, "all")) {
                    createThreeCircleNotify(
                        application.applicationContext,
                        startTime,
                        data,
                        application.getString(R.string.common_all_global_reached)
                    )
                    recordAchieveGoalNotify(application.applicationContext, "all")
                }
            }
        }
        // Written whenever reminders are on, whether or not a notification was posted.
        DataStoreUtil.input(
            application,
            "key_three_circleremind_time",
            System.currentTimeMillis()
        )
    }

    /**
     * A key that was never written reads as 0L, the epoch, which is never the same day as now, so
     * the first check returns false. Any type outside the four throws IllegalArgumentException.
     */
    suspend fun hasSendNotify(context: Context, goalType: String): Boolean {
        val startTime = when (goalType) {
            "steps" -> {
                DataStoreUtil.output(context, KEY_LAST_NOTIFY_STEP, 0L)
            }

            "calories" -> {
                DataStoreUtil.output(context, KEY_LAST_NOTIFY_CALORIES, 0L)
            }

            "durations" -> {
                DataStoreUtil.output(context, KEY_LAST_NOTIFY_DURATIONS, 0L)
            }

            "all" -> {
                DataStoreUtil.output(context, KEY_LAST_NOTIFY_ALL, 0L)
            }

            else -> {
                throw IllegalArgumentException(
                    "You must use type in [steps, calories, " +
                            "durations, all], error goal type: $goalType"
                )
            }
        }
        val isSameDay = DateCompareUtil.isSameDay(startTime, System.currentTimeMillis())
        return isSameDay
    }

    /**
     * Stores the current time for the given type. "all" also stamps the steps, calories and
     * durations keys, so once the all-goals notification is recorded, the single-goal
     * notifications are suppressed for the rest of that day. An unknown type stores nothing and
     * does not throw.
     */
    suspend fun recordAchieveGoalNotify(context: Context, goalType: String) {
        val startTime = System.currentTimeMillis()
        LogUtil.info("HealthNotifyManager#recordAchieveGoalNotify() goalType: $goalType")
        when (goalType) {
            "steps" -> {
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_STEP, startTime)
            }

            "calories" -> {
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_CALORIES, startTime)
            }

            "durations" -> {
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_DURATIONS, startTime)
            }

            "all" -> {
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_ALL, startTime)
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_STEP, startTime)
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_CALORIES, startTime)
                DataStoreUtil.input(context, KEY_LAST_NOTIFY_DURATIONS, startTime)
            }
        }
    }
}
