package com.transsion.module.health.global

import com.transsion.common.db.entity.WholePlanEntity

/**
 * Puts what Flutter shows of a plan into [map]: its span, goals, reminder and each planned day
 * with its goal and whether it is done.
 */
fun generatePlanEffort(entity: WholePlanEntity, map: MutableMap<String, Any>) {
    map["start_time"] = entity.mStartTime
    map["end_time"] = entity.mEndTime
    map["time_goal"] = entity.mTimeGoal
    map["weight_goal"] = entity.mWeightGoal
    map["goal_type"] = entity.mGoalType
    map["is_remind"] = entity.mIsRemind
    map["remind_time"] = entity.mRemindTime
    map["exercise_day"] = entity.mExerciseDay ?: emptyList<Int>()
    map["plan_day_list"] = entity.mPlanDayList?.map {
        mapOf("date" to it.getDate(), "time_goal" to it.timeGoal, "is_complete" to it.isComplete())
    } ?: emptyList<Map<String, Any>>()
    map["is_finished"] = entity.isPlanFinished()
}
