/*
 * Turns step counts from the KolunLiving service into today's per-hour step records, saved through
 * StepTool, and into a pair of step totals. stepToPair2 does this work and is reached from
 * getStepPair, syncSteps and distributeStep. Along the way it moves lastDate and lastHour forward,
 * rebuilds the hour baselines through init2, and uploads the previous day when the date changes.
 * The baselines beforePhoneStep and stepOffset, and the day-start count kept under "start_step",
 * are shared by these paths. startRegister waits for a live service before pushing an update, and
 * onKolunDied keeps resetting the service until it is valid again.
 */
package com.transsion.common.step

import android.app.Application
import android.text.TextUtils
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.utils.BloodOxygenFlows
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.HealthCalculator
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.kolun.living.KolunLiving
import com.transsion.kolun.living.StepCountInfo
import app.format.DateCompareUtil
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class KolunStep(application: Application) : StepSource(application) {

    /**
     * Steps given to the current hour when the service has no hourly array: today's service count
     * minus beforePhoneStep. Only stepToPair2 writes it.
     */
    private var todayKolunStep = 0
    /**
     * StepTool's stored count for lastDate, refreshed by init2. stepToPair2 subtracts it from the
     * service's day total to get the current hour's steps.
     */
    private var beforePhoneStep = 0
    /**
     * Added to today's service count to form the second pair value when no hourly array exists.
     */
    private var stepOffset = 0
    /**
     * The service's day-start count. A value of 0 means it is not loaded yet, so getStepPair
     * starts a refresh.
     */
    private var startStep = 0
    /**
     * Holds the recovery coroutine started by onKolunDied. release cancels it.
     */
    private var deathJob: Job? = null
    private var stepJob: Job? = null
    private var registerJob: Job? = null

    /**
     * Rebuilds both baselines for lastDate and clears StepTool records after lastHour. Call it
     * whenever lastDate or lastHour changes. Example: getBeforeMultipleStep 5200 and
     * getBeforePhoneStep 5000 give beforePhoneStep 5000 and stepOffset 200.
     */
    private fun init2() {
        beforePhoneStep = StepTool.getBeforePhoneStep(lastDate.get())
        stepOffset = StepTool.getBeforeMultipleStep(lastDate.get()) - beforePhoneStep
        StepTool.clearAfterStep(lastHour.get(), lastDate.get())
    }

    override fun getStepPair(): Pair<Int, Int> {
        // Falls back to 0 when the service returns no count.
        val curStep =
            KolunLiving.getInstance(application).getTodayStepCount(application)?.stepCount?.toInt()
                ?: 0
        // The refresh runs on IO without being awaited, so this call still uses the old startStep.
        // Calls made before it finishes can start more refreshes.
        if (startStep == 0) {
            CoroutineScope(Dispatchers.IO).launch {
                refreshStartStep2()
            }
        }
        LogUtil.debug("KolunStep, getTodayStep() step: $curStep")
        return stepToPair2(curStep)
    }

    /**
     * Passes the permission to the service on every call. Baselines are rebuilt only when it
     * differs from the stored value, which defaults to false, so the first call with true rebuilds
     * them.
     */
    public override suspend fun fetchSteps(hasPermission: Boolean) {
        LogUtil.debug("kolun#hasPermission:$hasPermission")
        var isLastHavePermission = DataStoreUtil.outputNullable<Boolean>(
            application,
            "kolun_has_permission",
            false
        )
        LogUtil.info("kolun#DataStoreUtil permission:$isLastHavePermission")
        KolunLiving.getInstance(application).setStepCountPermissionAgree(application, hasPermission)
        if (hasPermission != isLastHavePermission) {
            DataStoreUtil.input(application, "kolun_has_permission", hasPermission)
            isLastHavePermission = hasPermission
            LogUtil.info("kolun#notify kolun permission:$isLastHavePermission")
            init2()
            refreshStartStep2()
        }
        if (hasPermission) {
            KolunDataChanelUtil.logLiteOsUnsupported()
            LogUtil.warn("KolunDataChanelUtil, pushDeviceSteps() no support kolun")
        }
    }

    public override suspend fun syncSteps(hourChanged: Boolean) {
        LogUtil.info("kolun#hourChanged:$hourChanged mTodayDate:${lastDate.get()}")

        val todaySensorStep = KolunLiving.getInstance(application)
            .getAllStepCount(application)?.stepCount?.toInt() ?: 0
        val todaySystemStep =
            KolunLiving.getInstance(application)
                .getTodayStartStepCount(application)?.stepCount?.toInt() ?: 0
        // The day's steps are the cumulative count minus the day-start count. Example: 12500 -
        // 10000 = 2500.
        val todayStep = todaySensorStep - todaySystemStep
        // Within the hour, stepToPair2 runs only for what it saves; its returned pair is thrown
        // away.
        if (!hourChanged) {
            // 同一天，在一小时内
            init2()
            stepToPair2(todayStep)

        } else {
            LogUtil.info("kolun# isNewDay todayStep:$todayStep mBeforePhoneStep:$beforePhoneStep")
            // 新的一天或者整点
            delay(10000)
            val time = HealthCalculator.toTimeMillis(0, lastDate.get())
            // Midnight of lastDate, the day being closed, in milliseconds; it is the key for
            // getYesterdaySteps.
            val cal = Calendar.getInstance().apply {
                timeInMillis = time
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val yesterdaySteps =
                KolunLiving.getInstance(application).getYesterdaySteps(
                    application.packageName,
                    cal.timeInMillis
                )
            LogUtil.info(
                "kolun# isNewDay yesterdaySteps:${yesterdaySteps?.contentToString()}, todayKolunStep: $todayStep, mBeforePhoneStep:$beforePhoneStep"
            )
            // With 24 or more entries, index 23 is hour 23 and is used as given.
            if (yesterdaySteps != null && yesterdaySteps.size >= 24) {
                // 使用kolun分小时数据中最后一小时的步数
                StepTool.saveStep(23, yesterdaySteps[23], lastDate.get())
            } else {
                if (todayStep > beforePhoneStep) {
                    // 今日步数减去0-22点已存步数，即为23点步数
                    val todayStep1 = todayStep
                    val beforeTodayHourSum: Int =
                        StepTool.getStepSum(0, 22, lastDate.get())
                    // Example: 2500 today minus 2300 saved for hours 0–22 gives 200 for hour 23.
                    val lastHourStep = todayStep1 - beforeTodayHourSum
                    StepTool.saveStep(23, lastHourStep, lastDate.get())
                } else {
                    // 由新的起始步数与已保存的起始步数推算23点步数
                    val newStartStep =
                        KolunLiving.getInstance(application)
                            .getTodayStartStepCount(application)?.stepCount?.toInt() ?: 0
                    val oldStartStep =
                        DataStoreUtil.output(application, "start_step", -1)
                    LogUtil.info("kolun#newStartStep:$newStartStep  mStartStep:$oldStartStep  mBeforePhoneStep:$beforePhoneStep")
                    // Example: new start 15000, stored start 12000, beforePhoneStep 2800 gives
                    // 200. The result is saved only when it is positive. A missing stored start
                    // reads as -1.
                    val lastHourStep = newStartStep - oldStartStep - beforePhoneStep
                    LogUtil.info("kolun#lastHourStep:$lastHourStep")
                    if (lastHourStep > 0) {
                        StepTool.saveStep(23, lastHourStep, lastDate.get())
                    }
                }
            }
        }
        // Saves the new day's start count so the next rollover can use it as oldStartStep.
        refreshStartStep2()
        setThreeCircleGoal2("KolunStep#hourChanged")
        LocalGoalDetector.checkAchieveGoal()
    }

    public override fun init() {
        LogUtil.info("kolun#init")
        // Blocks the calling thread until the goal step and the start_step check finish. The start
        // count is fetched only when none is stored (-1).
        runBlocking {
            setThreeCircleGoal2("init()")
            KolunDataChanelUtil.logLiteOsUnsupported()
            LogUtil.warn("KolunDataChanelUtil, pushDeviceSteps() no support kolun")
            val sys = DataStoreUtil.output(application, "start_step", -1)
            if (sys == -1) {
                refreshStartStep2()
            }
        }
        init2()
    }

    /**
     * On the first hour of a new date, clears that date's stored hours and switches lastDate and
     * lastHour to it. getTodayDateHour must return non-null parts here. Listeners then get a zero
     * change, and baselines are rebuilt in every case.
     */
    fun initStepCount(isFirstHour: Boolean) {
        LogUtil.debug("KolunStep#initStepCount, isFirstHour: $isFirstHour")
        if (isFirstHour) {
            //表示到了新的天
            val newDate = StepTool.getTodayDateHour()
            if (newDate.first != lastDate.get()) {
                cleanDayStep(newDate.first!!)
                lastDate.set(newDate.first!!)
                lastHour.set(newDate.second!!)
            }
            StepTool.distributeStepChange(0, 0)
        }
        init2()
    }

    fun onReplace() {
        // Waits 1.5 s, then another 100 ms, then pushes the current three-circle data to the
        // service.
        CoroutineScope(Dispatchers.IO).launch {
            delay(1500)
            val goal = GoalUtil.getThreeCircleGoal()
            goal.stepNumberOfCompliance
            goal.caloriesGoal
            goal.sportDurationGoal
            KolunDataChanelUtil.logLiteOsUnsupported()
            LogUtil.warn("KolunDataChanelUtil, setThreeCircleGoal() no support kolun")
            delay(100)
            val threeCircle = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
            KolunDataChanelUtil.pushSportDataToKolun(threeCircle, "timeChange()")
        }
    }

    /**
     * 清除一天的步数
     */
    private fun cleanDayStep(date: String) {
        // Deletes the stored steps from hour 0 to hour 23 of the date, then rebuilds baselines so
        // they match the emptied day. The database call runs on the caller's thread.
        LogUtil.info("KolunStep#cleanDayStep, date = $date")
        val db = HealthDataBase.getInstance().getWatchTempDao()
        db.deleteStepsBetween(
            HealthCalculator.toTimeMillis(0, date),
            HealthCalculator.toTimeMillis(23, date)
        )
        init2()
    }

    private suspend fun distributeStep(newStepCount: StepCountInfo?) {
        var todayStep = newStepCount?.stepCount?.toInt() ?: 0
        // A missing info has time 0, which is never today, so missing or stale counts become 0.
        if (!DateCompareUtil.isSameDay(newStepCount?.time ?: 0, System.currentTimeMillis())) {
            LogUtil.info("KolunStep#distributeStep, newStepCount is not today's steps")
            todayStep = 0
        }
        // Listeners get both pair values, and the refreshed three-circle data is emitted on
        // BloodOxygenFlows.flow.
        val todayOffset = stepToPair2(todayStep)
        StepTool.distributeStepChange(todayOffset.first, todayOffset.second)
        val threeCircleData = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
        BloodOxygenFlows.flow.emit(threeCircleData)
    }

    private suspend fun refreshStartStep2() {
        val userData = KolunLiving.getInstance(application).getTodayStartStepCount(application)
        // Persists the value, null counted as 0, so syncSteps can read it back after a restart.
        startStep = userData?.stepCount?.toInt() ?: 0
        LogUtil.info("kolun#refreshStartStep() startStep:$startStep")
        DataStoreUtil.input(application, "start_step", startStep)
    }

    /**
     * Reads the goal and logs that pushing it to the service is not supported; no goal is sent.
     */
    private suspend fun setThreeCircleGoal2(from: String) {
        LogUtil.info("KolunStep#setThreeCircleGoal() from: $from")
        val goal = GoalUtil.getThreeCircleGoal()
        val stepNumberOfCompliance = goal.stepNumberOfCompliance
        val caloriesGoal = goal.caloriesGoal
        val sportDurationGoal = goal.sportDurationGoal
        KolunDataChanelUtil.logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, setThreeCircleGoal() no support kolun")
    }

    fun startRegister() {
        LogUtil.info("kolun#startRegister")
        registerJob?.cancel()
        // Replaces any earlier attempt. It polls up to 10 times, 500 ms apart, registers the
        // callback once the service is valid, and then pushes one update whether or not
        // registration happened.
        registerJob = CoroutineScope(Dispatchers.Default).launch {
            var count = 0
            while (count < 10) {
                if (KolunLiving.getInstance(application).isValid()) {
                    KolunLiving.getInstance(application).registerKolunStepCountChangeCallback(application, null)
                    break
                }
                delay(500)
                count++
                LogUtil.info("kolun#startRegister, kolun binder is died, count: $count")
            }
            // An empty source means no goal notification follows.
            activeUpdateStep("")
        }
    }

    private fun stepToPair2(sensorStep: Int): Pair<Int, Int> {
        val todaySystemStep = KolunLiving.getInstance(application).getAllStepCount(application)?.stepCount?.toInt() ?: 0
        val todayStartStep = KolunLiving.getInstance(application).getTodayStartStepCount(application)?.stepCount?.toInt() ?: 0
        val todaySensorStep = todaySystemStep - todayStartStep
        val todayDateHour = StepTool.getTodayDateHour()
        // 日期变化时记下旧日期，用于上传
        val previousDate = if (lastDate.get() != todayDateHour.first) {
            lastDate.get().apply {
                this@KolunStep.lastDate.set(todayDateHour.first!!)
            }
        } else {
            ""
        }
        // A new hour needs new baselines before the hour's steps are worked out.
        if (lastHour.get() != todayDateHour.second) {
            lastHour.set(todayDateHour.second!!)
            init2()
        }
        //获取今日分小时计步数组(kolun)
        val allSteps = KolunLiving.getInstance(application).getTodayStepsArray(application.packageName)
        LogUtil.verbose("KolunStep, stepToPair(), todaySensorStep: $todaySensorStep, mBeforePhoneStep: $beforePhoneStep, mCurrentHour: $lastHour")
        // A count below the baseline, for example after the service counter resets, clears the
        // day's stored hours and gives the whole count to this hour.
        todayKolunStep = if (todaySensorStep >= beforePhoneStep) {
            todaySensorStep - beforePhoneStep
        } else {
            cleanDayStep(this.lastDate.get())
            todaySensorStep
        }
        if (allSteps.isNullOrEmpty()) {
            StepTool.saveStep(lastHour.get(), todayKolunStep, this.lastDate.get())
        } else {
            val arraySteps = KolunLiving.getInstance(application).getTodayStepsArray(application.packageName)
            if (!arraySteps.isNullOrEmpty()) {
                val currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                LogUtil.debug("KolunStep，saveStepArray(), current: $currentHour, todaySteps: ${arraySteps.contentToString()}")
                if (currentHour >= 0) {
                    for (hour in 0 .. currentHour) {
                        StepTool.saveStep(hour, arraySteps[hour], this.lastDate.get())
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(previousDate)) {
            StepTool.uploadStep(previousDate, application)
        }
        // The first value is always today's service count. Example: 2500 with stepOffset 200 gives
        // (2500, 2700) without an array. With an array, the caller's sensorStep is the second
        // value.
        return if (allSteps.isNullOrEmpty()) {
            Pair(todaySensorStep, todaySensorStep + stepOffset)
        } else {
            Pair(todaySensorStep, sensorStep)
        }
    }

    override fun stop() = stopRegister()

    /**
     * Unlike stop, also cancels a running recovery loop.
     */
    override fun release() {
        deathJob?.cancel()
        stopRegister()
    }

    override fun setEnabled(enabled: Boolean) {}

    fun stopRegister() {
        LogUtil.info("kolun#stopRegister")
        registerJob?.cancel()
        registerJob = null
    }

    fun onKolunDied() {
        LogUtil.error("kolunDied() kolun is died!!!")
        // Permission reads false until checkKolunState2 sees a valid service again.
        StepUtil.permissionState.value = false
        deathJob = CoroutineScope(Dispatchers.Default).launch {
            checkKolunState2()
        }
    }

    /**
     * If the service is invalid, waits 5 s, then resets it every 5 s with no limit until it is
     * valid. After that it clears the death listener, registers again, and restores the goal and
     * permission state.
     */
    private suspend fun checkKolunState2() {
        if (!KolunLiving.getInstance(application).isValid()) {
            delay(5000L)
            do {
                LogUtil.error("checkKolunState() kolun(${KolunLiving.getInstance(application)}) is dead and reset!!!")
                KolunLiving.getInstance(application).resetIKolunLiving()
                if (KolunLiving.getInstance(application).isValid()) {
                    break
                }
                delay(5000L)
            } while (true)
        }
        KolunLiving.getInstance(application).setKolunDeathListener(null)
        startRegister()
        deathJob?.cancel()
        deathJob = null
        LogUtil.info("checkKolunState() kolun is activated!!!")
        KolunDataChanelUtil.logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, pushDeviceSteps() no support kolun")
        setThreeCircleGoal2("checkKolunState()")
        StepUtil.permissionState.value = true
    }

    /**
     * Sends today's service count through distributeStep. Goal listeners are notified only when a
     * source name is given.
     */
    private suspend fun activeUpdateStep(from: String) {
        val info = KolunLiving.getInstance(application).getTodayStepCount(application)
        distributeStep(info)
        if (from.isNotEmpty()) LocalGoalDetector.notifyAchieveGoal(from, "KolunStep#activeUpdateStep")
    }
}
