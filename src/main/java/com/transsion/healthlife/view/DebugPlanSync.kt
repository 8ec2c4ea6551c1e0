/*
 * Parses etPlanDays input such as "30-2*4*6" into a time goal and a list of weekdays. It keeps the
 * plan's completed days and rebuilds one entry per matching weekday, from the day after the last
 * completed item up to mEndTime. Sport time comes from the first ISportTodayDistSpi that
 * ServiceLoader finds, and the plan is saved with PlanModifyState.UPDATE.
 */
package com.transsion.healthlife.view

import android.text.TextUtils
import com.transsion.common.db.entity.DailyPlanEntity
import com.transsion.common.health.PlanModifyState
import com.transsion.module.health.global.WholePlanManager
import com.transsion.spi.sport.ISportTodayDistSpi
import java.util.Calendar
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope

// 解析 "目标-运动日*运动日" 格式的输入, 重新生成计划中未完成的日期
internal suspend fun CoroutineScope.syncPlanDays(activity: DebugActivity) {
    val daysStr = activity.mBinding.etPlanDays.text.toString()
    // Input that is empty or has no '-' is ignored.
    if (!TextUtils.isEmpty(daysStr) && daysStr.contains("-")) {
        // With no provider, realTotalMinutes is 0, so generated days are incomplete unless the
        // goal is 0.
        val mSportTodayDistSpi: ISportTodayDistSpi? =
            ServiceLoader.load(ISportTodayDistSpi::class.java, javaClass.classLoader)
                .firstOrNull()

        val split = daysStr.split("-")
        val planEntity = WholePlanManager.getPlanEntity()
        // Values are Calendar.DAY_OF_WEEK numbers (Sunday = 1), so "2*4*6" means Monday,
        // Wednesday, Friday; a non-numeric part throws NumberFormatException.
        val exerciseDay: List<kotlin.Int> = split[1].split("*").map { i -> i.toInt() }
        planEntity?.let { planEntity ->
            planEntity.mTimeGoal = split[0].toIntOrNull() ?: 0
            val mutableListOf = mutableListOf<DailyPlanEntity>()
            var mStartTime = planEntity.mStartTime
            planEntity.mPlanDayList?.forEach { item ->
                if (item.isComplete) {
                    mutableListOf.add(item)
                    // Regeneration starts the day after the last complete item in list order.
                    mStartTime = item.date + 86400000L
                }
            }
            val mEndTime = planEntity.mEndTime
            // until excludes mEndTime; with daily steps from 0 to 3 days the dates are 0, 1 day
            // and 2 days.
            val calendarRange = mStartTime until mEndTime
            val result = calendarRange step 86400000L
            val step = result.step
            var start = result.first
            val end = result.last
            // Runs only when the stepped range is non-empty.
            if ((step > 0 && start <= end) || ((step < 0) && end <= start)) {
                while (true) {
                    val calendar = Calendar.getInstance()
                    start.let { calendar.timeInMillis = it }
                    val day = calendar.get(Calendar.DAY_OF_WEEK)
                    if (exerciseDay.contains(day)) {
                        val realTotalMinutes =
                            mSportTodayDistSpi?.getDaySportTime(start)?.toInt() ?: 0
                        val isCompleteDay =
                            realTotalMinutes >= planEntity.mTimeGoal * 60
                        mutableListOf.add(DailyPlanEntity(start, planEntity.mTimeGoal, isCompleteDay))
                    }
                    // Breaking before the increment keeps start from passing end.
                    if (start == end) {
                        break
                    }
                    start += step
                }
            }

            // Completed items come first, followed by the regenerated days.
            planEntity.mPlanDayList = mutableListOf
            planEntity.mExerciseDay = exerciseDay
            WholePlanManager.saveToLocal(planEntity, PlanModifyState.UPDATE)
        }
    }
}
