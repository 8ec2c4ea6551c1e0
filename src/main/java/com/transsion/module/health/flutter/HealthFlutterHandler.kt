package com.transsion.module.health.flutter

import analytics.AthenaEventTracker
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.db.entity.DailyPlanEntity
import com.transsion.common.db.entity.WholePlanEntity
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.health.PlanModifyState
import com.transsion.common.utils.LogUtil
import com.transsion.module.health.global.WholePlanManager
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import com.transsion.spi.sport.ISportTodayDistSpi
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import tracking.athenaTid

internal class HealthFlutterHandler {
    private lateinit var tag: String
    private lateinit var errorMessage: String

    /**
     * Resolved once on first use; when the service is absent, every day's sport time counts as 0.
     */
    private val sportTodayDistSpi: Lazy<ISportTodayDistSpi?> = lazy { WatchManager.getService(ISportTodayDistSpi::class.java) }

    /**
     * Only the newest result is handled; Flutter gets just the event name, with no payload.
     */
    private suspend fun collectBloodOxygen(deviceManagerApi: IDeviceManagerSpi) {
        deviceManagerApi.getBloodOxyMeasureResulFlow().collectLatest {
            LogUtil.info("getBloodOxyMeasureResulFlow ${it}")
            FlutterEngineUtil.mainChannel?.invokeMethod("measure_blood_oxygen_success", null)
        }
    }

    private suspend fun updateWholePlan(call: MethodCall, result: MethodChannel.Result) {
        // Checks only that the keys exist; a key sent with a null value passes here and is caught
        // by the empty check below.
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
        // Stops only on exact equality, so endTime must lie a whole number of steps after
        // startTime. startTime itself is skipped and endTime is included: one-day steps up to
        // seven days on check days 1 to 7.
        while (planDayInMillis != endTime) {
            planDayInMillis += step
            val planCalendar = Calendar.getInstance().apply { timeInMillis = planDayInMillis }
            val dayOfWeek = planCalendar.get(Calendar.DAY_OF_WEEK)
            // exerciseDay holds Calendar.DAY_OF_WEEK values (1 is Sunday, 7 Saturday); history
            // matches only by exact millisecond.
            if (dayOfWeek !in exerciseDay || planDayInMillis in history) {
                continue
            }

            // The goal is in minutes and sport time in seconds: a 30-minute goal needs 1800 s.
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
        athenaTid?.let { AthenaEventTracker("health_sport_plan_adjust_successfully", it).send() }
    }

    class DailyPlanDateComparator : Comparator<DailyPlanEntity> {
        override fun compare(o1: DailyPlanEntity, o2: DailyPlanEntity): Int {
            return compareValues(o1.date, o2.date)
        }
    }

    /**
     * Turns a no-argument callback into a success(null) reply; a Result accepts one reply, so
     * invoke it once.
     */
    internal class UpdatePlanReminderAction(val result: MethodChannel.Result) : () -> Unit {
        override fun invoke() {
            result.success(null)
        }
    }
}
