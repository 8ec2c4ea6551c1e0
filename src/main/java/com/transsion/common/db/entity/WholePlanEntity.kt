/*
 * Holds one fitness plan between mStartTime and mEndTime with its daily plans, goals and reminder
 * settings. recordWeightTime walks the period a day at a time and caches each Saturday's step time
 * plus 8 hours, built on first read and never rebuilt; isPlanFinished and isSportDay scan
 * mPlanDayList.
 */
package com.transsion.common.db.entity

import androidx.annotation.Keep
import app.format.DateCompareUtil
import java.util.Calendar

@Keep
data class WholePlanEntity(
    /**开始时间*/
    var mStartTime: Long = 0,
    /**结束时间*/
    var mEndTime: Long = 0,
    /**计划明细*/
    var mPlanDayList: List<DailyPlanEntity>? = null,
    /**目标时长*/
    var mTimeGoal: Int = 0,
    /**体重目标*/
    var mWeightGoal: Double = 0.0,
    /**健身计划日*/
    var mExerciseDay: List<Int>? = null,
    /**目标类型*/
    var mGoalType: Int = 1,
    var mIsRemind: Boolean = false,
    /**提示时间*/
    var mRemindTime: Int = 0
) {

    /**
     * Declared in the body, so it is left out of the data class's equals and copy; transient also
     * keeps it out of Gson output.
     */
    @Transient
    private val mRecordWeightTime: MutableList<Long> = mutableListOf()

    /**
     * 计算每周六记录体重的时间（当天开始时间 + 8 小时）
     */
    val recordWeightTime: List<Long>
        get() {
            if (mRecordWeightTime.isEmpty()) {
                // Day-sized steps; until excludes mEndTime. A 14-day plan starting on a Saturday
                // gives two entries.
                val range = mStartTime until mEndTime step 24 * 3600 * 1000L
                val step = range.step
                var starTime = range.first
                val length = range.last
                if ( step > 0 && starTime <= length || step < 0 && length <= starTime) {
                    while (true) {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = starTime
                        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
                        // 7 is Calendar.SATURDAY, judged in the default time zone.
                        if (dayOfWeek == 7) {
                            val currentTime = 8 * 3600 * 1000 + starTime
                            mRecordWeightTime.add(currentTime)
                        }
                        if (starTime == length) {
                            break
                        }
                        starTime += step
                    }
                }
            }
            return mRecordWeightTime
        }

    /**
     * 是否结束本阶段运动
     *
     * @return 本阶段是否完成
     */
    fun isPlanFinished(): Boolean {
        val planDayList = mPlanDayList
        planDayList?.forEach {
            // Any incomplete day fails the plan; a null or empty list counts as finished.
            if (!it.isComplete()) return false
        }
        return true
    }

    /**
     * 是否为运动日
     */
    fun isSportDay(timestamp: Long): Boolean {

        val planDayList = mPlanDayList
        planDayList?.forEach {
            if (DateCompareUtil.isSameDay(it.getDate(),timestamp)) return true
        }
        return false
    }
}
