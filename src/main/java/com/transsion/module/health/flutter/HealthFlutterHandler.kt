/*
 * Answers method calls from a Flutter MethodChannel with Android-side health data. onMethodCall
 * switches on the method name. Each branch either replies at once from HealthDataBase DAOs, stored
 * preferences or FlutterDataUtil, or launches a coroutine on IO or Default that replies later
 * through the same MethodChannel.Result. Device-manager, sport-distance and blood-oxygen services
 * are found through ServiceLoader, and some are held lazily. The blood-oxygen collector jobs are
 * kept in a list so that a new measurement cancels the earlier collectors. Replies are plain
 * values, maps or JSON strings built with one shared Gson. Branches that need a screen go through
 * CustomFlutterActivity.instance, so several of them do nothing while no such activity exists.
 */
package com.transsion.module.health.flutter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.icu.text.SimpleDateFormat
import android.text.TextUtils
import android.text.format.DateFormat
import com.google.gson.Gson
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.LoadDataUtil
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.SleepBean
import com.transsion.common.db.entity.WeightEntity
import com.transsion.common.flutter.CustomFlutterActivity
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.flutter.FlutterDialogClickListener
import com.transsion.common.flutter.SelectTimeClickListener
import com.transsion.common.flutter.TimePickerCallback
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.UserInfoUtil
import com.transsion.common.utils.shareBitmap
import com.transsion.module.health.R
import com.transsion.module.health.global.WholePlanManager
import com.transsion.module.health.global.generatePlanEffort
import com.transsion.spi.common.FlutterHandlerSpi
import com.transsion.spi.common.IBloodOxygenSpi
import com.transsion.spi.device.IDeviceSpi
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.sport.ISportTodayDistSpi
import com.transsion.widgetslib.dialog.DatePicker
import dateutil.AppConstants
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import tracking.AthenaEventTracker
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.db.entity.DailyPlanEntity
import com.transsion.common.db.entity.WholePlanEntity
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.health.PlanModifyState
import kotlinx.coroutines.flow.collectLatest
import athena.AthenaUtils

/**
 * The lazy service lookups and the bloodOxygenJobs list belong to the instance, so earlier
 * collectors are cancelled on a new measurement only when the same instance handles the successive
 * calls.
 */
class HealthFlutterHandler : FlutterHandlerSpi {

    /**
     * A null method name or a name with no branch returns without touching result. Branches that
     * launch a coroutine return before any reply, and the Dart caller's future completes only when
     * the coroutine answers.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result, context: Context, methodChannel: MethodChannel) {
        val method = call.method ?: return

        when (method) {
            "get_user" -> {
                // getUser gets this coroutine's scope, replies with the stored profile values, and
                // may push an updated profile afterwards through methodChannel.
                CoroutineScope(Dispatchers.IO).launch {
                    getUser(this, result, context, methodChannel)
                }
            }

            "wear_recent_blood_oxygen_list" -> {
                getWearRecentBloodOxygenList(call, result)
            }

            "wear_start_measure_blood_oxygen" -> {
                startMeasureOxygen(result)
            }

            "wear_stop_measure_blood_oxygen" -> {
                stopMeasureOxygen(result)
            }
            "get_weight_goal" -> {
                CoroutineScope(Dispatchers.IO).launch { goalWeightReply(context, result) }
            }

            "set_weight_goal" -> {
                CoroutineScope(Dispatchers.IO).launch { setWeightGoal(call, result, context) }
            }

            "set_weight" -> {
                // Only a present, non-null weight writes a row and replies; a weight key that
                // holds null gets no reply at all.
                if (call.hasArgument("weight")) {
                    val weight = call.argument<Double>("weight")
                    if (weight != null) {
                        val timeStampMill = System.currentTimeMillis()
                        // Truncates to whole seconds: 1_700_000_123_456 becomes 1_700_000_123_000,
                        // so two weights saved within the same second carry the same time.
                        val afterTime = timeStampMill / 1000 * 1000
                        // The insert runs on the calling thread, before the upload coroutine is
                        // launched, and the reply does not wait for the upload.
                        HealthDataBase.getInstance()
                            .getCityDao()
                            .insertWeight(WeightEntity(time = afterTime, weight = weight.toFloat()))
                        CoroutineScope(Dispatchers.IO).launch { setWeight(weight.toFloat(), context) }
                        result.success(null)
                    }
                } else {
                    result.error("set_weight error", argumentLostMessage, "argument weight is null")
                }
            }

            "add_wear_device" -> {
                // Every IDeviceSpi implementation may open its scan screen, but only from the
                // current Flutter activity and only after the login check passes; with no activity
                // nothing starts.
                ServiceLoader.load(IDeviceSpi::class.java, this.javaClass.classLoader).iterator().forEach {
                    (CustomFlutterActivity.instance)?.apply {
                        if (PalmIDUtil.checkLoginOrShowDialog(this, supportFragmentManager) {}) { //检查登录
                            it.startScanActivity(this, "rate", true)
                        }
                    }
                }
                // This lookup loads IDeviceManagerSpi afresh rather than using deviceManagerSpi,
                // and each implementation gets its own IO coroutine that is handed the same
                // result.
                ServiceLoader.load(IDeviceManagerSpi::class.java).forEach { deviceManager ->
                    CoroutineScope(Dispatchers.IO).launch {
                        collectConnectState(deviceManager, result)
                    }
                }
            }

            "get_watch_connect_state" -> {
                // Replies whether a device is connected right now; when no IDeviceManagerSpi was
                // found the call gets no reply.
                deviceManagerSpi?.let { deviceManager ->
                    result.success(deviceManager.getConnectedDevice() != null)
                }
            }

            "get_watch_history_connect_state" -> {
                deviceManagerSpi?.let { deviceManager ->
                    val lastConnectMacSet = deviceManager.getHistoryConnectDeviceAsync()
                    LogUtil.error("#getWatchHistoryConnectState: ${!lastConnectMacSet.isEmpty()}")
                    result.success(!lastConnectMacSet.isEmpty())
                }
            }

            "is_login" -> {
                // A missing isShowDialog counts as false and gives a plain login query; true runs
                // the login check that may show a dialog, and that path needs the Flutter
                // activity.
                val isShowDialog = call.argument<Boolean>("isShowDialog") ?: false
                if (isShowDialog) {
                    CustomFlutterActivity.instance?.let {
                        result.success(PalmIDUtil.checkLoginOrShowDialog(it, it.supportFragmentManager) {
                        })
                    }
                } else {
                    result.success(PalmIDUtil.isPalmLoggedIn())
                }
            }

            "day_sleep_list" -> {
                if (call.hasArgument("day_time")) {
                    call.argument<Long>("day_time")?.let { dayTime ->

                        val dayListJson = FlutterDataUtil.getSleepList(dayTime)
                            .sortedBy { it.startTime }

                        // The input list is already sorted by startTime, and both groups below
                        // keep that order.
                        LogUtil.info("dayTime: $dayTime, origin dayListJson:${gson.toJson(dayListJson)}")

                        // Segments starting at 18 * 60 or later are listed before the others
                        val foreSleepList = ArrayList<SleepBean>()
                        val nextSleepList = ArrayList<SleepBean>()
                        dayListJson.forEach {
                            // With sorted start times 120, 1380 and 1500, the first list gets 1380
                            // and 1500 and the second gets 120, so the reply order is 1380, 1500,
                            // 120.
                            if (it.startTime >= (18 * 60)) {
                                foreSleepList.add(it)
                            } else {
                                nextSleepList.add(it)
                            }
                        }

                        val mergeSleepList = ArrayList<SleepBean>()

                        mergeSleepList.addAll(foreSleepList)
                        mergeSleepList.addAll(nextSleepList)

                        val dayListJsonStr = gson.toJson(mergeSleepList)

                        LogUtil.info("dayTime: $dayTime, handler dayListJson:$dayListJsonStr")

                        // The reply is a JSON string, not a list. A day_time key that holds null
                        // gets no reply.
                        result.success(dayListJsonStr)
                    }
                } else {
                    result.error("day_sleep_list error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "day_heart_rate_list" -> {
                if (call.hasArgument("day_time")) {
                    call.argument<Long>("day_time")?.let { dayTime ->
                        val start = AppConstants.startOfDay(dayTime)
                        // end is the start of the day plus 24 hours minus one second. For a start
                        // of 0 it is 86_399_000, the last whole second of that day.
                        val end = start + 24 * 60 * 60 * 1000 - 1000
                        val dayHeartRateList =
                            HealthDataBase.getInstance()
                                .getWatchDownloadDialDao()
                                .getBetween(start, end)
                        // getBetween may return null; the reply is then an empty list instead of
                        // null.
                        result.success(dayHeartRateList?.heartRateList ?: emptyList<Int>())
                    }
                } else {
                    result.error("day_heart_rate_list error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "day_step_list" -> {
                if (call.hasArgument("day_time")) {
                    call.argument<Long>("day_time")?.let { dayTime ->
                        val data = FlutterDataUtil.getDayStepList(dayTime)
                        result.success(data)
                    }
                } else {
                    result.error("day_step_list error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "get_system_time_format" -> {
                result.success(DateFormat.is24HourFormat(context))
            }

            "heart_blood_is_support" -> {
                FlutterDataUtil.checkOximetrySensorSupport(CustomFlutterActivity.instance ?: context)
                result.success(false)//手环血氧禁用，默认都是false,不支持
            }

            "heart_blood_show_gdpr" -> {
                // Without a Flutter activity the GDPR request gets no reply; otherwise
                // showGdprDialog is given result to answer.
                CustomFlutterActivity.instance?.showGdprDialog(call, result)
            }

            "heart_blood_register" -> {
                LogUtil.debug("HealthFlutterHandler#HEART_BLOOD_REGISTER")
                // registerSensorListener receives result, so the reply comes from the sensor side.
                // It uses the activity when one exists and the given context otherwise.
                FlutterDataUtil.registerSensorListener(CustomFlutterActivity.instance ?: context, result)
            }

            "heart_blood_un_register" -> {
                // Unregistering sends no reply.
                FlutterDataUtil.unregisterSensorListener()
            }

            "send_measure_heart_blood_value" -> {
                call.argument<Int>("heartRate")?.let { heartRate ->
                    LogUtil.debug("HealthFlutterHandler#RECEIVE_HEART_BLOOD, heartRate: $heartRate")

                    call.argument<Int>("bloodOxygen")?.let { bloodOxygen ->

                        LogUtil.debug("HealthFlutterHandler#RECEIVE_HEART_BLOOD, heartRate: $heartRate, bloodOxygen: $bloodOxygen")
                        CoroutineScope(Dispatchers.IO).launch {
                            receiveHeartBloodMeasureResult(heartRate, bloodOxygen)
                        }
                    }

                }
            }

            "get_height" -> {
                CoroutineScope(Dispatchers.IO).launch { storedHeightReply(context, result) }
            }

            "get_recommend_step" -> {
                CoroutineScope(Dispatchers.IO).launch { recommendStepReply(context, result) }
            }

            "set_height" -> {
                CoroutineScope(Dispatchers.IO).launch { setHeightReply(call, result, this@HealthFlutterHandler, context) }
            }

            "get_person_information" -> {
                CoroutineScope(Dispatchers.Default).launch { getPersonInformation(context, result) }
            }

            "set_person_information" -> {
                if (
                    call.hasArgument("gender") &&
                    call.hasArgument("height") &&
                    call.hasArgument("weight") &&
                    call.hasArgument("birthday")
                ) {
                    val planGender = call.argument<Int>("gender")
                    val planHeight = call.argument<Int>("height")
                    val planWeight = call.argument<Double>("weight")?.toFloat()
                    val planBirthday = call.argument<String>("birthday")?.toLong()

                    LogUtil.info("$logTag#setPersonInformation, gender: $planGender, height: $planHeight, weight: $planWeight, birthday: $planBirthday")

                    planGender!!
                    planHeight!!
                    planWeight!!
                    planBirthday!!
                    LogUtil.warn("WholePlanManager#setPersonInformation, Lite version is not support this function")
                } else {
                    result.error("", argumentLostMessage, "please check arguments")
                }
            }

            "day_weight" -> {
                if (call.hasArgument("day_time")) {
                    val dayTime = call.argument<Long>("day_time")
                    dayTime?.let {
                        // The Calendar uses the default zone. start is local midnight of dayTime
                        // and end is the next local midnight, so a day with a daylight-saving
                        // change spans 23 or 25 hours instead of a fixed 86_400_000.
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = dayTime
                        calendar[Calendar.HOUR_OF_DAY] = 0
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        val start = calendar.timeInMillis
                        calendar.add(Calendar.DATE, 1)
                        val end = calendar.timeInMillis
                        // A null list counts as no weights and leaves weighNum at zero.
                        val list = HealthDataBase.getInstance().getCityDao().getInRange(start, end)
                        var allWeight = 0f;
                        var weighNum = 0;
                        list?.forEach {
                            allWeight += it.weight
                            weighNum++
                        }
                        // The mean is truncated, not rounded, to one decimal. Weights 70.0 and
                        // 70.57 average 70.285; times 10 is 702.85, toInt gives 702, so the reply
                        // is 70.2. With no rows the reply is 0f.
                        result.success(
                            if (weighNum != 0) (allWeight / weighNum * 10).toInt() / 10f else 0f
                        )
                    }
                } else {
                    result.error("day_weight error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "time_last_weight" -> {
                if (call.hasArgument("day_time")) {
                    val dayTime = call.argument<Long>("day_time")
                    dayTime?.let {
                        // Only the first element of getListByTime is used. A null list, an empty
                        // list or a first weight of exactly 0f all reply 0f.
                        val queryWeight = HealthDataBase.getInstance().getCityDao().getListByTime(dayTime)
                        result.success(if (!queryWeight.isNullOrEmpty() && queryWeight[0].weight != 0f) {
                            queryWeight[0].weight
                        } else {
                            0f
                        })
                    }
                } else {
                    result.error("day_weight error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "day_last_weight" -> {
                if (call.hasArgument("day_time")) {
                    call.argument<Long>("day_time")?.let { dayTime ->
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = dayTime
                        calendar[Calendar.HOUR_OF_DAY] = 0
                        calendar[Calendar.MINUTE] = 0
                        calendar[Calendar.SECOND] = 0
                        calendar[Calendar.MILLISECOND] = 0
                        val start = calendar.timeInMillis
                        calendar.add(Calendar.DATE, 1)
                        val end = calendar.timeInMillis
                        // For today the range ends at dayTime itself, so only weights up to the
                        // given moment count; past days use the whole day up to the next midnight.
                        val isCurrentDay = AppConstants.isSameDay(
                            dayTime, System.currentTimeMillis()
                        )
                        val list = HealthDataBase.getInstance().getCityDao().getInRange(
                            start, if (!isCurrentDay) end else dayTime
                        )
                        // The row with the greatest time wins, and among equal times maxByOrNull
                        // keeps the first.
                        val maxTimeWeight = list?.maxByOrNull { it.time }

                        val lastDayWeightMap = LinkedHashMap<String, Any>()
                        if (maxTimeWeight != null) {
                            lastDayWeightMap["time"] = maxTimeWeight.time
                            lastDayWeightMap["weight"] = maxTimeWeight.weight
                        } else {
                            // With no row the map still carries both keys, so the Dart side always
                            // finds time and weight.
                            lastDayWeightMap["time"] = 0
                            lastDayWeightMap["weight"] = 0f
                        }
                        result.success(lastDayWeightMap)
                    }
                } else {
                    result.error("day_last_weight error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "month_has_data" -> {
                if (call.hasArgument("type")
                    && call.hasArgument("month_str")
                ) {
                    // type may still be null when its key holds null, while a null month_str
                    // becomes empty. monthHasDataReply also gets methodChannel besides result.
                    val type = call.argument<String>("type")
                    val monthStr = call.argument<String>("month_str") ?: ""
                    CoroutineScope(Dispatchers.IO).launch { monthHasDataReply(type, monthStr, result, this@HealthFlutterHandler, methodChannel) }
                } else {
                    result.error(
                        "month_has_data error", argumentLostMessage,
                        "argument type or month_str is null"
                    )
                }
            }

            "get_three_circle_goal" -> {
                CoroutineScope(Dispatchers.IO).launch { getThreeCircleGoal(result, methodChannel) }
            }

            "three_circle_list" -> {
                if (call.hasArgument("day_time")) {
                    // Only the presence of day_time is checked here; sportDistanceReply gets the
                    // whole call and reads its arguments itself.
                    CoroutineScope(Dispatchers.IO).launch { sportDistanceReply(call, this@HealthFlutterHandler, result) }
                } else {
                    result.error("three_circle_list error", argumentLostMessage, dayTimeNullMessage)
                }
            }

            "set_three_circle_goal" -> {
                CoroutineScope(Dispatchers.IO).launch { setThreeCircleGoal(call, result) }
            }

            "share_image_file" -> {
                // Sharing prefers the Flutter activity. shareImage shares only when the context is
                // an Activity, but it replies Unit in either case.
                val shareContext = CustomFlutterActivity.instance ?: context
                shareImage(shareContext, call, result)
            }

            "to_android_home" -> {
                (CustomFlutterActivity.instance)?.apply {
                    // ACTION_MAIN with CATEGORY_HOME brings up the launcher, which sends the app
                    // to the background without finishing the Flutter screen. No reply is sent.
                    val homeIntent = Intent(Intent.ACTION_MAIN)
                    homeIntent.addCategory(Intent.CATEGORY_HOME)
                    homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(homeIntent)
                }
            }

            "get_whole_plan" -> {
                WholePlanManager.getLocalPlan(System.currentTimeMillis())
                result.error("get_whole_plan", "no plan", "")
            }

            "create_whole_plan" -> {
                CoroutineScope(Dispatchers.Default).launch { createWholePlan(call, result) }
            }

            "update_whole_plan" -> {
                CoroutineScope(Dispatchers.Default).launch { updateWholePlan(call, result) }
            }

            "update_plan_reminder" -> {
                if (call.hasArgument("remindTime")) {
                    val remindTime = call.argument<Int>("remindTime")!!
                    LogUtil.warn("WholePlanManager#updateReminderTime, Lite version is not support this function")
                } else {
                    result.error("update_plan_reminder error", "argument error", "remindTime")
                }

            }

            "switch_whole_plan_state" -> {
                if (call.hasArgument("isRemind")) {
                    val isRemind = call.argument<Boolean>("isRemind")!!
                    LogUtil.warn("WholePlanManager#switchWholePlanState, Lite version is not support this function")
                    result.success(null)
                } else {
                    result.error("switch_whole_plan_state error", argumentLostMessage, "`isRemind` is not exist")
                }
            }

            "cancel_whole_plan" -> {
                val planId = System.currentTimeMillis()
                LogUtil.warn("WholePlanManager#deletePlan, Lite version is not support this function")
            }

            "whole_plan_finished_report" -> {
                LogUtil.info("$logTag#getSportPlanFinishedReport")
                LogUtil.warn("WholePlanManager#getSportPlanFinishedReport, Lite version is not support this function")
            }

            "record_sport_data" -> {
                if (call.hasArgument("type")
                    && call.hasArgument("mStartTime")
                    && call.hasArgument("mDuration")
                ) {
                    // Only the presence of the three keys is checked; their values may still be
                    // null and are passed on as nullable.
                    val type = call.argument<Int>("type")
                    val mStartTime = call.argument<Long>("mStartTime")
                    val mDuration = call.argument<Int>("mDuration")
                    CoroutineScope(Dispatchers.IO).launch { recordSportData(type, mStartTime, mDuration, result) }
                } else
                    result.error(
                        "record_sport_data argument error", "please check argument", ""
                    )
            }

            "show_time_picker_dialog" -> {
                if (call.hasArgument("configs")) {
                    val configs = call.argument<Map<String, Any>>("configs")

                    LogUtil.info(
                        "${"time_picker_dialog"} configs: ${call.argument<Any>("configs")}"
                    )
                    // configs must hold selectTimestamp as a String of milliseconds. A null
                    // configs or a missing or non-String entry makes this cast fail before any
                    // dialog is built.
                    val selectTimestamp = configs?.get("selectTimestamp") as String
                    LogUtil.info(
                        "${"time_picker_dialog"} CustomFlutterActivity.mCustomFlutterActivity: ${CustomFlutterActivity.instance}"
                    )
                    (CustomFlutterActivity.instance)?.apply {
                        val defaultTime = selectTimestamp.toLong()
                        // showDate and title are required as well, with the same non-nullable
                        // casts.
                        val showDate = configs["showDate"] as Boolean
                        val title = configs["title"] as String
                        // maxTime is optional. A missing value, or one that is not a Long (for
                        // example an Int), leaves Long.MAX_VALUE as the bound.
                        var maxTime = configs["maxTime"] as? Long
                        if (maxTime == null) {
                            maxTime = Long.MAX_VALUE
                        }
                        // Shared with the dialog callbacks, which read and update the selected time
                        val selectTime = Ref.LongRef()
                        // Zero means no preset time, so the dialog opens at the current moment.
                        selectTime.element =
                            if (defaultTime == 0L) {
                                System.currentTimeMillis()
                            } else {
                                defaultTime
                            }

                        val calendar =
                            Calendar.getInstance(
                                TimeZone.getTimeZone(ZoneId.systemDefault())
                            )

                        if (!showDate) {
                            val current = System.currentTimeMillis()
                            // Time-only mode treats defaultTime as milliseconds after local
                            // midnight. Taking current modulo one day gives UTC midnight, and
                            // subtracting the zone and daylight-saving offsets moves it to local
                            // midnight. With an offset of 3_600_000 and defaultTime 30_600_000, the
                            // result is 08:30 local. Calendar.DST_OFFSET adds any daylight-saving offset.
                            val startTime = current - (current % TimeUnit.DAYS.toMillis(1)) -
                                    calendar[Calendar.ZONE_OFFSET] - calendar[Calendar.DST_OFFSET]
                            LogUtil.info(
                                "showDatePickDialog, current: $current, startTime: $startTime, timeOffset: ${calendar[Calendar.ZONE_OFFSET]}"
                            )
                            // In time-only mode the earlier value is replaced, including the
                            // current-time fallback. A defaultTime of 0 therefore gives local
                            // midnight, which shows as 00:00.
                            selectTime.element = startTime + defaultTime
                        }
                        calendar.timeInMillis = selectTime.element
                        LogUtil.info(
                            "showDatePickDialog, showDate: $showDate, defaultTime: $defaultTime, selectTime: ${selectTime.element}, calendarTime: ${calendar.timeInMillis}"
                        )

                        // Date mode builds the picker from year, Calendar's zero-based month and
                        // day; time mode builds it from hour and minute, with the activity passed
                        // last.
                        val datePickerDialog =
                            if (showDate) {
                                DatePicker(
                                    this, calendar[Calendar.YEAR],
                                    calendar[Calendar.MONTH], calendar[Calendar.DATE]
                                )
                            } else {
                                DatePicker(
                                    calendar[Calendar.HOUR_OF_DAY],
                                    calendar[Calendar.MINUTE], this
                                )
                            }
                        // mDialog resolves to the activity receiver of apply, which keeps the
                        // dialog reachable from the activity.
                        mDialog = datePickerDialog
                        datePickerDialog.setFormat(if (showDate) "yyyy-MM-dd" else "HH:mm")
                        val alertParams = datePickerDialog.builder.params
                        alertParams.title = title
                        alertParams.showTitle = true
                        alertParams.showMessage = true
                        datePickerDialog.listener =
                            TimePickerCallback(maxTime, datePickerDialog, selectTime)

                        // Only the confirm listener is given result and selectTime, so the final
                        // value reaches Flutter only through the positive button.
                        datePickerDialog.builder.positiveButton(
                            this.resources.getText(com.transsion.common.R.string.common_confirm),
                            SelectTimeClickListener(result, selectTime)
                        )
                        // The cancel listener is not given result.
                        datePickerDialog.builder.negativeButton(
                            this.resources.getText(com.transsion.common.R.string.common_cancel),
                            FlutterDialogClickListener()
                        )
                        val aidAlertDialog = datePickerDialog.create()
                        // The title override happens after create() and only in time-only mode on
                        // a 12-hour device; date mode and 24-hour devices keep the title set in
                        // alertParams.
                        if (!showDate && !DateFormat.is24HourFormat(this)) {
                            // 12-hour clock: show the selected time with its AM/PM marker as the title
                            val format =
                                if (Locale.getDefault().language == "zh") {
                                    "a hh:mm"
                                } else {
                                    "hh:mm a"
                                }
                            // A zh locale puts the AM/PM marker first and other locales put it
                            // last, so 14:30 in an English locale shows as 02:30 PM.
                            aidAlertDialog.setTitle(
                                SimpleDateFormat(format).format(Date(selectTime.element))
                            )
                        }
                        aidAlertDialog.show()
                    }
                }
            }

            "destroy_flutter_engine" -> {
                // Only logged; no reply is sent.
                LogUtil.debug("HealthFlutterHandler#DESTROY_FLUTTER_ENGINE")
            }

            else -> {
                return
            }
        }
    }

    /**
     * Shared message for missing arguments, also exposed through errorMessage.
     */
    internal val argumentLostMessage = "argument lost"
    private val dayTimeNullMessage = "argument day_time is null"
    /**
     * handleLoginGetUser switches to this dispatcher before invokeMethod, because channel calls
     * belong on the platform main thread.
     */
    private val mainScope: MainCoroutineDispatcher = Dispatchers.Main

    /**
     * Loaded once, on first use, from the first IDeviceManagerSpi found; null when none is
     * registered, and then the connect-state branches send no reply.
     */
    private val deviceManagerSpi: IDeviceManagerSpi? by lazy {
        ServiceLoader.load(
            IDeviceManagerSpi::class.java,
            this::class.java.classLoader
        ).firstOrNull()
    }

    /**
     * Kept as an explicit Lazy, so readers go through value; it is null when no ISportTodayDistSpi
     * implementation is registered.
     */
    internal val sportTodayDistSpi: Lazy<ISportTodayDistSpi?> = lazy {
        ServiceLoader.load(
            ISportTodayDistSpi::class.java,
            this::class.java.classLoader
        ).firstOrNull()
    }

    /**
     * Holds one collector job per device manager, started by startMeasureOxygen and cancelled and
     * cleared at its next call.
     */
    private val bloodOxygenJobs = mutableListOf<Job>()

    private val bloodOxygenSpi: IBloodOxygenSpi? by lazy {
        ServiceLoader.load(
            IBloodOxygenSpi::class.java,
            this::class.java.classLoader
        ).firstOrNull()
    }

    internal val logTag = HealthFlutterHandler::class.java.simpleName
    /**
     * One Gson instance builds every JSON reply in this handler.
     */
    internal val gson = Gson()

    /**
     * The map starts empty and ordered; handleLoginGetUser fills it and sends both the first reply
     * and any later update.
     */
    private suspend fun getUser(scope: CoroutineScope, result: MethodChannel.Result, context: Context, methodChannel: MethodChannel) {
        val user = LinkedHashMap<String, Any>()
        handleLoginGetUser(scope, user, result, context, methodChannel)
    }

    /**
     * The context must be the Application, because the cast inside fails for any other Context
     * before a reply is sent.
     */
    private suspend fun handleLoginGetUser(
        scope: CoroutineScope,
        user: LinkedHashMap<String, Any>,
        result: MethodChannel.Result,
        context: Context,
        methodChannel: MethodChannel
    ) {
        (context as Application).apply {
            val userName = DataStoreUtil.output(context, "user_name", "")
            val avatar = DataStoreUtil.output(context, "avatar_url", "")

            user["user_name"] = userName
            user["avatar_url"] = avatar
            user["gender_code"] = DataStoreUtil.output(context, "key_gender", 0).toString()

            // Stored values are answered before the profile is fetched. The same map is then
            // changed in place and, if anything changed, sent again through done.
            result.success(user)

            // A null profile stops here, and only the stored values have been sent.
            val profile = PalmIDUtil.getProfile(scope) ?: return
            var userChanged = false

            // nickname takes precedence over username, and each is saved only when it differs from
            // the stored name.
            val newNick = profile.optString("nickname")
            if (!TextUtils.isEmpty(newNick)) {
                if (newNick != userName) {
                    user["user_name"] = newNick
                    DataStoreUtil.input(context, "user_name", newNick)
                    userChanged = true
                }
            } else {
                val newUserName = profile.optString("username")
                if (TextUtils.isEmpty(newUserName)) {
                    // When both nickname and username are empty the default name is sent but not
                    // saved, and userChanged is set every time, so done fires on each such call.
                    user["user_name"] = UserInfoUtil.getDefaultUserName(context)
                    userChanged = true
                } else {
                    if (newUserName != userName) {
                        user["user_name"] = newUserName
                        DataStoreUtil.input(context, "user_name", newUserName)
                        userChanged = true
                    }
                }
            }

            val newAvatar = profile.optString("avatarUrl")
            // The avatar is replaced and saved only when the new value is non-empty and differs
            // from the stored one; an empty avatarUrl keeps the stored avatar.
            if (newAvatar != null && !TextUtils.isEmpty(newAvatar) && newAvatar != avatar) {
                user["avatar_url"] = newAvatar
                DataStoreUtil.input(context, "avatar_url", newAvatar)
                userChanged = true
            }

            // A Result can be answered only once, so the updated profile goes out as a separate
            // done call on the channel.
            if (userChanged) {
                withContext(mainScope) {
                    methodChannel.invokeMethod("done", user)
                }
            }
        }
    }

    /**
     * Replies with a JSON string of the rows from getRecentList(limit). The reply is an empty
     * string when limit is missing or when anything throws, which includes a limit key that holds
     * null.
     */
    private fun getWearRecentBloodOxygenList(call: MethodCall, result: MethodChannel.Result) {
        runCatching {
            if (call.hasArgument("limit")) {
                val limit = call.argument<Int>("limit")!!
                val bloodOxygen = HealthDataBase.getInstance().getThreeCircleGoalDao().getRecentList(limit)
                result.success(gson.toJson(bloodOxygen))
            } else {
                result.success("")
                LogUtil.error("HeartRateBloodOxygen#getWearRecentBloodOxygenList, limit is null")
            }
        }.onFailure {
            result.success("")
            LogUtil.error("HeartRateBloodOxygen#getWearRecentBloodOxygenList, error: ${it.message}")
        }
    }

    /**
     * Cancels the earlier collectors first, so repeated starts do not stack collectors that would
     * each send measure_blood_oxygen_success for the same result.
     */
    private fun startMeasureOxygen(result: MethodChannel.Result) {
        runCatching {
            LogUtil.debug("HeartRateBloodOxygen#startMeasureOxygen")
            bloodOxygenJobs.forEach { it.cancel() }
            bloodOxygenJobs.clear()
            ServiceLoader.load(IDeviceManagerSpi::class.java, javaClass.classLoader).forEach { deviceManager ->
                bloodOxygenJobs += CoroutineScope(Dispatchers.Main).launch { collectBloodOxygen(deviceManager) }
                val connectedDevice = deviceManager.getConnectedDevice() ?: return@forEach
                connectedDevice.startMeasureBloodOxygen()
            }
            // Replies true once every manager has been handled, even if none had a connected
            // device; an exception in the loop replies false instead.
            result.success(true)
        }.onFailure {
            result.success(false)
            LogUtil.error("HeartRateBloodOxygen#startMeasureOxygen, error: ${it.message}")
        }
    }

    /**
     * Asks each manager's connected device, if there is one, to stop measuring; an exception
     * replies false.
     */
    private fun stopMeasureOxygen(result: MethodChannel.Result)  {
        runCatching {
            LogUtil.debug("HeartRateBloodOxygen#stopMeasureOxygen")
            ServiceLoader.load(IDeviceManagerSpi::class.java, javaClass.classLoader).forEach { deviceManager ->
                deviceManager.getConnectedDevice()?.stopMeasureBloodOxygen()
                result.success(true)
            }

        }.onFailure {
            result.success(false)
            LogUtil.error("HeartRateBloodOxygen#stopMeasureOxygen, error: ${it.message}")
        }
    }

    /**
     * Decodes imageData with BitmapFactory and passes it to shareBitmap with the common_share
     * title. An imageData key that holds null gets no reply.
     */
    private fun shareImage(context: Context, call: MethodCall, result: MethodChannel.Result) {
        LogUtil.info("$logTag#goToshare")
        if (call.hasArgument("imageData")) {
            call.argument<ByteArray>("imageData")?.let { bytes ->
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                (context as? Activity)?.let { shareBitmap(it, bitmap, context.getString(R.string.common_share)) }
                result.success(Unit)
            }
        } else {
            result.error("share_image_file", argumentLostMessage, null)
        }
    }
    /**
     * Read-only aliases of logTag and argumentLostMessage, used by updateWholePlan.
     */
    internal val tag: String get() = logTag
    internal val errorMessage: String get() = argumentLostMessage

    /**
     * Stores the weight goal (kg) and uploads it; the weight card follows through weightGoalFlow.
     */
    private suspend fun setWeightGoal(call: MethodCall, result: MethodChannel.Result, context: Context) {
        // A Dart double arrives as Double and is converted to Float before it is saved; a missing
        // goal stores nothing.
        val weightGoal = call.argument<Double>("weight_goal")?.toFloat()
        if (weightGoal == null) {
            result.error("set_weight_goal error", argumentLostMessage, "argument weight_goal is null")
            return
        }
        GoalUtil.setWeightGoal(context.applicationContext as Application, weightGoal)
        GoalUtil.weightGoalFlow.emit(weightGoal)
        result.success(null)
    }

    /**
     * The weight row is already stored by set_weight; this uploads the new weight.
     */
    private suspend fun setWeight(weight: Float, context: Context) {
        LogUtil.info("$logTag#setWeight, weight: $weight")
        LoadDataUtil.saveWeightToRemote(weight)
    }

    private suspend fun receiveHeartBloodMeasureResult(heartRate: Int, bloodOxygen: Int) {
        LogUtil.warn("$logTag#receiveHeartBloodMeasureResult, Lite version is not support this function")
    }

    /**
     * Gender, height (cm) and birthday from the profile, and the latest stored weight (kg, 0 when none).
     */
    private suspend fun getPersonInformation(context: Context, result: MethodChannel.Result) {
        val app = context.applicationContext
        // getByTime is queried with the current moment; a null row gives weight 0f.
        val lastWeight: WeightEntity? = HealthDataBase.getInstance().getCityDao().getByTime(System.currentTimeMillis())
        val information = LinkedHashMap<String, Any>()
        information["gender"] = DataStoreUtil.output(app, "key_gender", 0)
        // Gender defaults to 0 and height to 170 when nothing is stored, so all four keys are
        // always present.
        information["height"] = DataStoreUtil.output(app, "key_height", 170)
        information["weight"] = lastWeight?.weight ?: 0f
        information["birthday"] = DataStoreUtil.output(app, "key_birthday", "")
        LogUtil.info("$logTag#getPersonInformation, $information")
        result.success(information)
    }

    /**
     * Today's three-circle goal as JSON (steps, kcal, sport minutes).
     */
    private suspend fun getThreeCircleGoal(result: MethodChannel.Result, methodChannel: MethodChannel) {
        val goal = GoalUtil.getThreeCircleGoal()
        result.success(gson.toJson(goal))
    }

    private suspend fun setThreeCircleGoal(call: MethodCall, result: MethodChannel.Result) {
        val stepGoal = call.argument<Int>("step_goal")
        val caloriesGoal = call.argument<Int>("calories_goal")
        val durationGoal = call.argument<Int>("duration_goal")
        // All three goals are required; if any one is missing the call is refused and nothing is
        // stored.
        if (stepGoal == null || caloriesGoal == null || durationGoal == null) {
            result.error("set_three_circle_goal error", argumentLostMessage, "please check arguments")
            return
        }
        GoalUtil.setThreeCircleGoal(stepGoal, caloriesGoal, durationGoal)
        result.success(null)
    }

    private suspend fun recordSportData(type: Int?, mStartTime: Long?, mDuration: Int?, result: MethodChannel.Result) {
        LogUtil.info("$logTag#recordSportData, type: $type, mStartTime: $mStartTime, mDuration: $mDuration")
        LogUtil.warn("WholePlanManager#recordSportData, Lite version is not support this function")
        result.success(null)
    }

    private suspend fun collectBloodOxygen(deviceManagerApi: IDeviceManagerSpi) {
        // collectLatest runs until the job is cancelled by the next startMeasureOxygen. It runs on
        // Dispatchers.Main, so invokeMethod is called on the main thread. Each result is only
        // logged and signalled to Flutter without its value, and nothing is sent while mainChannel
        // is null.
        deviceManagerApi.getBloodOxyMeasureResulFlow().collectLatest {
            LogUtil.info("getBloodOxyMeasureResulFlow ${it}")
            FlutterEngineUtil.mainChannel?.invokeMethod("measure_blood_oxygen_success", null)
        }
    }

    private suspend fun updateWholePlan(call: MethodCall, result: MethodChannel.Result) {
        // Both keys must be present. This check comes before the value check so that each case
        // gets its own error.
        if (!call.hasArgument("timeGoal") || !call.hasArgument("exerciseDay")) {
            result.error(
                "update_whole_plan error",
                errorMessage,
                "please check `timeGoal` and `exerciseDay`"
            )
            LogUtil.info("$tag, timeGoal: ${call.hasArgument("timeGoal")}, exerciseDay: ${call.hasArgument("exerciseDay")}")
            return
        }

        val exerciseDay = call.argument<List<Int>>("exerciseDay")
        // A null or empty day list is refused before any plan lookup.
        if (exerciseDay.isNullOrEmpty()) {
            result.error(
                "create_whole_plan error create sport plan",
                "exerciseDay: $exerciseDay",
                "error ','"
            )
            return
        }

        val now = System.currentTimeMillis()
        WholePlanManager.getWholePlan(now)
        result.error("update_whole_plan error", errorMessage, "invalid sport plan")
        LogUtil.info("$tag, this sport plan is invalid")
    }

    private suspend fun buildWholePlan(entity: WholePlanEntity, exerciseDay: List<Int>, history: List<Long>,
                                       startTime: Long, endTime: Long, step: Long, result: MethodChannel.Result
    ) {
        val dailyPlanList = mutableListOf<DailyPlanEntity>()
        var planDayInMillis = startTime
        while (planDayInMillis != endTime) {
            planDayInMillis += step
            val planCalendar = Calendar.getInstance().apply { timeInMillis = planDayInMillis }
            val dayOfWeek = planCalendar.get(Calendar.DAY_OF_WEEK)
            if (dayOfWeek !in exerciseDay || planDayInMillis in history) {
                continue
            }

            val timeGoalInSeconds = entity.mTimeGoal * 60
            val todaySportTime = sportTodayDistSpi.value?.getDaySportTime(planDayInMillis) ?: 0
            val isOK = todaySportTime >= timeGoalInSeconds
            dailyPlanList.add(DailyPlanEntity(planDayInMillis, entity.mTimeGoal, isOK))

            if (isOK) {
                LogUtil.warn("WholePlanManager#uploadSportPlanDayBuryPoint, Lite version is not support this function")
            }
        }
        if (dailyPlanList.size > 1) {
            dailyPlanList.sortWith(DailyPlanDateComparator())
        }
        //更新 db
        entity.mPlanDayList = dailyPlanList
        entity.mExerciseDay = exerciseDay
        WholePlanManager.saveToLocal(entity, PlanModifyState.UPDATE)
        //返回 flutter 侧
        val effort = mutableMapOf<String, Any>().apply { generatePlanEffort(entity, this) }
        result.success(effort)

        LogHelper.log("health_sport_plan_adjust_successfullysendAthenaData:")
        AthenaUtils.getAthenaPageId()?.let { AthenaEventTracker("health_sport_plan_adjust_successfully", it.toInt()).track() }
    }

    class DailyPlanDateComparator : Comparator<DailyPlanEntity> {
        /**
         * Orders daily plans by date, earliest first.
         */
        override fun compare(o1: DailyPlanEntity, o2: DailyPlanEntity): Int {
            return compareValues(o1.date, o2.date)
        }
    }

    internal class UpdatePlanReminderAction(val result: MethodChannel.Result) : () -> Unit {
        /**
         * Answers the held result with null when invoked as a () -> Unit.
         */
        override fun invoke() {
            result.success(null)
        }
    }
}
