/*
 * Handles a Flutter request to create a two-week exercise plan. It checks six required arguments,
 * then builds one daily entry for each matching weekday, starting from local midnight today. The
 * plan is saved through WholePlanManager, and the reply is a JSON map. Missing arguments, an empty
 * exerciseDay list or any exception are answered with result.error. Each day's completion flag
 * comes from the sport time that sportTodayDistSpi records for that day.
 */
package com.transsion.module.health.flutter

import com.transsion.common.db.entity.DailyPlanEntity
import com.transsion.common.db.entity.WholePlanEntity
import com.transsion.common.health.PlanModifyState
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.global.WholePlanManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking

internal suspend fun HealthFlutterHandler.createWholePlan(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    try {
        // hasArgument only checks that a key is present, so a key sent with a null value gets past
        // this check.
        if (!call.hasArgument("timeGoal") || !call.hasArgument("exerciseDay")
            || !call.hasArgument("isRemind") || !call.hasArgument("goalType")
            || !call.hasArgument("remindTime") || !call.hasArgument("weightGoal")
        ) {
            result.error("create_whole_plan error", argumentLostMessage, "please check the arguments")
            return
        }
        // Because the key must be present, the default of 20 applies only when timeGoal is sent as
        // null.
        val timeGoal = call.argument<Int>("timeGoal") ?: 20
        val exerciseDay = call.argument<List<Int>>("exerciseDay")
        val isRemind = call.argument<Boolean>("isRemind")
        val goalType = call.argument<Int>("goalType")
        val remindTime = call.argument<Int>("remindTime")
        val weightGoal = call.argument<Double>("weightGoal")
        val currentTimeMillis = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.time = Date(currentTimeMillis)
        // The plan starts at local midnight today, and each calendar-day step begins a new day.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val startTimeMillis = calendar.time.time
        // 计算两周后的结束时间（开始时间加上两周的毫秒）
        val twoWeeksInMillis = 14 * 24 * 60 * 60 * 1000L
        val endTimeMillis = startTimeMillis + twoWeeksInMillis
        // This check runs after the dates are computed, and it replies before anything is saved.
        if (exerciseDay.isNullOrEmpty()) {
            val error = "create_whole_plan error create sport plan"
            val details = "exerciseDay: $exerciseDay"
            val  dailyPlanExerciseDay = "error ','"
            result.error(error, details, dailyPlanExerciseDay)
            return
        }
        WholePlanManager.getLocalPlan(endTimeMillis)
        val dailyPlanList = ArrayList<DailyPlanEntity>()
        val dayCalendar = calendar.clone() as Calendar
        // The timestamp is read before the calendar advances, so entry 0 is today's midnight.
        // Adding a calendar day, rather than a fixed 24 hours, keeps each step at local midnight.
        for (dayIndex in 0 until 14) {
            val time = dayCalendar.timeInMillis
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
            val calendarTimestamp = Calendar.getInstance()
            calendarTimestamp.timeInMillis = time
            // exerciseDay holds Calendar.DAY_OF_WEEK values, where Sunday is 1 and Saturday is 7.
            // For example, [2, 4, 6] gives Monday, Wednesday and Friday, which makes 6 entries
            // over the 14 days.
            if (exerciseDay.contains(calendarTimestamp[Calendar.DAY_OF_WEEK])) {
                // 计算当日是否达成目标，单位是分钟，is this day complete(goal)
                val dailySportTime =
                    sportTodayDistSpi.value?.getDaySportTime(time) ?: 0
                // With timeGoal 20, the day counts as complete only when getDaySportTime returns
                // at least 1200. If the SPI is absent, the value is 0.
                val isDailyGoal = dailySportTime >= timeGoal * 60
                dailyPlanList.add(DailyPlanEntity(time, timeGoal, isDailyGoal))
                if (isDailyGoal) {
                    LogUtil.warn("WholePlanManager#uploadSportPlanDayBuryPoint, Lite version is not support this function")
                }
            }
        }
        // A null weightGoal, goalType, isRemind or remindTime throws here. The catch below logs
        // it and replies with an error.
        val wholePlanEntity =
            // 创建运动计划实体类
            WholePlanEntity(
                startTimeMillis,
                endTimeMillis,
                dailyPlanList,
                timeGoal,
                weightGoal!!,
                exerciseDay,
                goalType!!,
                isRemind!!,
                remindTime!!
            )
        // The plan is stored with the CREATE state before the reply map is built.
        WholePlanManager.saveToLocal(wholePlanEntity, PlanModifyState.CREATE)
        val mapResult = mutableMapOf<String, Any?>()
        runBlocking {
            val list: MutableList<MutableMap<String, Any?>> = mutableListOf()
            wholePlanEntity.mPlanDayList?.forEach {
                val listOf: MutableMap<String, Any?> = mutableMapOf()
                listOf["date"] = it.date
                listOf["dailyTimeGoal"] = it.timeGoal
                listOf["isComplete"] = it.isComplete
                list.add(listOf)
            }
            mapResult["startTime"] = wholePlanEntity.mStartTime
            // Example: a start at midnight plus 14 days, minus one day, reports the midnight of
            // the 14th plan day, which is the last entry the loop can produce.
            mapResult["endTime"] = wholePlanEntity.mEndTime - 24 * 60 * 60 * 1000//dart端时间比android需要时间少一天
            mapResult["planDayList"] = list
            mapResult["timeGoal"] = wholePlanEntity.mTimeGoal
            mapResult["weightGoal"] = wholePlanEntity.mWeightGoal
            mapResult["exerciseDay"] =
                wholePlanEntity.mExerciseDay!!
            mapResult["goalType"] = wholePlanEntity.mGoalType
            mapResult["isRemind"] = wholePlanEntity.mIsRemind
            mapResult["remindTime"] = wholePlanEntity.mRemindTime
            // Example: a timeGoal of 20 gives planCalories of 200.
            mapResult["planCalories"] =
                wholePlanEntity.mTimeGoal * 10
            val bmi = WholePlanManager.getBmi()
            // Locale.US forces a dot as the decimal separator, so toFloat can parse the result.
            // Example: a BMI of 22.46 becomes "22.5" and then 22.5f.
            mapResult["planBmi"] =
                String.format(Locale.US, "%.1f", bmi).toFloat()  // 保留一位小数
        }
        // Flutter receives a JSON string, not a platform map.
        result.success(gson.toJson(mapResult))
        LogUtil.warn("WholePlanManager#uploadCreatePlanSuccessBuryPoint, Lite version is not support this function")
    } catch (e: Exception) {
        // 捕获异常并输出错误信息
        LogUtil.error("$logTag#createWholePlan(), error: ${e.message}")
        result.error("create_whole_plan error", e.message, null)
    }
}
