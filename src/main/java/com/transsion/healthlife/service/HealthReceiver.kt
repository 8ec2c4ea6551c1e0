/*
 * Handles broadcasts on a coroutine started on the IO dispatcher, and onReceive returns right
 * after launching it. For the alarm action it first cancels two notifications whose stored remind
 * time is not from today. Then, if activity-recognition permission is granted and the "first_use"
 * flag is false, it starts MainService when MainService.isRunning is false, and for the alarm it
 * also refreshes the step module. Every broadcast then reaches handleAction, which dispatches on
 * the action string: it emits a goal type, disables BootReceiver, syncs yesterday's steps or only
 * logs. Exceptions in that stage are caught and logged.
 */
package com.transsion.healthlife.service

import android.app.Application
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import app.format.DateCompareUtil
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.global.Contants
import com.transsion.common.step.KolunStep
import com.transsion.common.step.StepTool
import com.transsion.common.step.StepUtil
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import com.transsion.kolun.living.KolunLiving
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xlog.Logger2
import java.util.Calendar
import java.util.Date

class HealthReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val logMessage = "HealthReceiver intent:${intent.action}"
        Logger2.init().log(Log.INFO,"${Contants.timeFormat.format(Date())}  ${logMessage}")
        // A new scope is built for each broadcast and is not stored anywhere, so nothing can
        // cancel this work once it is launched.
        CoroutineScope(Dispatchers.IO).launch {
            if (intent.action == "com.transsion.common.AlarmReceiver") {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val todayMillis = System.currentTimeMillis()
                // Both stored times default to 0L when the key is missing. Epoch 0 is never on
                // today's date, so an absent key always leads to the notification being canceled.
                val threeCircleRemindTimeMillis = DataStoreUtil.output(
                    context,
                    "key_three_circleremind_time",
                    0L
                )
                val todayStepRemindMills = DataStoreUtil.output(
                    context,
                    "key_today_step_remind_time",
                    0L
                )

                // The notification cancels run on the main dispatcher, while the DataStore reads
                // above them stay on IO.
                withContext(Dispatchers.Main) {
                    // If the three-circle reminder was last recorded on an earlier day,
                    // notification id 8196 is removed. The step reminder below works the same way
                    // with id 8193.
                    if (!DateCompareUtil.isSameDay(todayMillis, threeCircleRemindTimeMillis)) {
                        // three-circle goal notification
                        notificationManager.cancel(8196)
                        Logger2.init().log(
                            Log.INFO,
                            "${Contants.timeFormat.format(Date())}  notificationManager.cancel-CODE_THREE_CIRCLE_GOAL_NOTIFY"
                        )
                    }
                    if (!DateCompareUtil.isSameDay(todayMillis, todayStepRemindMills)) {
                        // today's step notification
                        notificationManager.cancel(8193)
                        Logger2.init().log(
                            Log.INFO,
                            "${Contants.timeFormat.format(Date())}  notificationManager.cancel-CODE_TODAY_NOTIFY"
                        )
                    }
                }
            }
            // This block runs for every action, not only the alarm. Its try covers the service
            // start, the step refresh and handleAction.
            withContext(Dispatchers.IO) {
                try {
                    if (StepUtil.hasActivityRecognitionPermission(context)) {
                        // "first_use" defaults to true, so the service is started only after the
                        // flag has been stored as false.
                        if (!DataStoreUtil.output(
                                context,
                                "first_use",
                                true
                            ) && !MainService.isRunning
                        ) {
                            try {
                                // startService can throw, for example when a background start is
                                // not allowed. The catch logs the error and falls back to calling
                                // StepUtil.init with the Application context.
                                context.startService(Intent(context, MainService::class.java))
                            } catch (e: Exception) {
                                LogUtil.error("start service error:$e")
                                StepUtil.init(context.applicationContext as Application)
                            }
                            if (intent.action == "com.transsion.common.AlarmReceiver") {
                                val logMsg =
                                    "${Contants.timeFormat.format(Date())}  AlarmReceiver"
                                Logger2.init().log(Log.INFO, logMsg)
                                // After a 100 ms pause, the alarm path makes sure StepUtil is
                                // initialized, passes the current permission result to
                                // onPermissionChange and then calls hourChange, in that order.
                                delay(100)
                                StepUtil.ensureInitialized(context.applicationContext as Application)
                                StepUtil.hasActivityRecognitionPermission(context)
                                    .let { StepUtil.onPermissionChange(it) }
                                StepUtil.hourChange()
                             }
                        }
                    }
                    handleAction(context, intent)
                } catch (e: ForegroundServiceStartNotAllowedException) {
                    val errorMessage = e.message
                    if (null != errorMessage) {
                        LogUtil.debug("ForegroundServiceStartNotAllowedException, error message=$errorMessage")
                    }
                } catch (e: Exception) {
                    val errorMessage = e.message
                    if (null != errorMessage) {
                        LogUtil.debug("Exception, error message=$errorMessage")
                    }
                }
            }
        }
    }

    /**
     * A null action, or one that is not listed here, does nothing. The only call that can suspend
     * is the flow emit.
     */
    private suspend fun handleAction(context: Context, intent: Intent) {
        intent.action?.let {
            when (it) {
                "com.transsion.healthlife.ACHIEVE_GOAL_ACTION" -> {
                    val extraType = intent.getStringExtra("Extra_TYPE")
                    val logMessage = "ACHIEVE_GOAL_ACTION, extraType: ${extraType}"
                    Logger2.init().log(Log.INFO, "${Contants.timeFormat.format(Date())}  ${logMessage}")
                    // A null or empty "Extra_TYPE" returns without emitting. Any other value is
                    // emitted unchanged into GoalUtil.stepGoalFlow.
                    if (extraType.isNullOrEmpty()) {
                        return
                    } else {
                        GoalUtil.stepGoalFlow.emit(extraType)
                    }
                }

                "com.transsion.common.KOLUN_BOOT_COMPLETE_ACTION" -> {
                    val packageManager = context.packageManager
                    val componentName = ComponentName(context, BootReceiver::class.java)
                    // BootReceiver is disabled whenever its state is anything other than DISABLED,
                    // which includes DEFAULT and ENABLED. DONT_KILL_APP keeps the app process
                    // alive while the setting changes.
                    val state = packageManager.getComponentEnabledSetting(componentName)
                    if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED != state) {
                        val logMsg =
                            "${Contants.timeFormat.format(Date())}  setComponentEnabledSetting BootReceiver disabled"
                        Logger2.init().log(Log.INFO, logMsg)
                        packageManager.setComponentEnabledSetting(
                            componentName,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    } else {
                        val logMsg =
                            "${Contants.timeFormat.format(Date())}  setComponentEnabledSetting BootReceiver already disabled"
                        Logger2.init().log(Log.INFO, logMsg)
                    }
                    System.currentTimeMillis()
                    LogUtil.warn("WholePlanManager#getRemotePlan, Lite version is not support this function")
                }

                "com.transsion.healthlife.SPORT_FINISH_GENERATE_REPORT" -> {
                    // The sport-report, sport-plan alarm and weight alarm actions only log a
                    // warning and do nothing else.
                    LogUtil.warn("WholePlanManager#sendSportPlanFinishedReport, Lite version is not support this function")
                }

                "com.transsion.healthlife.KOLUN_YESTERDAY_STEPS_SYNC_ACTION" -> {
                    syncYesterdaySteps()
                }

                "com.transsion.healthlife.SPORT_PLAN_ALARM_ACTION" -> {
                    LogUtil.warn("WholePlanManager#exerciseAlarmRing, Lite version is not support this function")
                }

                "com.transsion.healthlife.RECORD_WEIGHT_ALARM_ACTION" -> {
                    LogUtil.warn("WholePlanManager#recordWeightAlarmRing, Lite version is not support this function")
                }

                else -> {}
            }
        }
    }

    /**
     * Does nothing unless StepUtil.mStepObj is a KolunStep. "Yesterday" is the current instant
     * minus one calendar day, with the time of day kept. KolunLiving is asked for that day's step
     * array using the app's package name.
     */
    private fun syncYesterdaySteps() {
        if (StepUtil.mStepObj is KolunStep) {
            val kolunStepObj = StepUtil.mStepObj as KolunStep
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            val application = kolunStepObj.application
            val kolunLiving = KolunLiving.getInstance(application)
            val packageName = application.packageName
            val time = calendar.timeInMillis
            val steps = kolunLiving.getYesterdaySteps(packageName, time)
            // contentToString prints "null" for a null array, so this log line is built before the
            // null check below.
            val logMsg = "KolunStep#syncYesterdaySteps() date: ${calendar.timeInMillis}, steps:${steps.contentToString()}"
            LogUtil.info(logMsg)
            // Each array index is passed as the first argument to StepTool.saveStep, together with
            // its count and yesterday's date formatted with mDateFormat. Entries of zero or less
            // are skipped. For example, [0, 120, 0, 45] saves only index 1 with 120 and index 3
            // with 45.
            if (null != steps && steps.isNotEmpty()) {
                val dateString = Contants.mDateFormat.format(calendar.time)
                for (i in steps.indices) {
                    if (steps[i] > 0) {
                        StepTool.saveStep(i, steps[i], dateString)
                    }
                }
            } else {
                // A null or empty array is only logged, and no steps are saved.
                LogUtil.info("KolunStep#syncYesterdaySteps() steps is empty")
            }
        }
    }

}
