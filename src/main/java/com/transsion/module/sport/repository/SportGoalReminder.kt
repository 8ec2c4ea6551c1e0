/*
 * Base class for workout reminders. It converts an optional goal into metres, seconds or unchanged
 * calories, then checks the current record to see whether the goal has just been reached or
 * another distance interval has been crossed. It also speaks and vibrates on request. Subclasses
 * supply the lifecycle callbacks and the report type. Callers must set record before asking, since
 * both checks return false while it is null. isGoalReached sets reported, and
 * isDistanceIntervalReached then measures intervals from the goal value instead of from zero.
 */
package com.transsion.module.sport.repository

import android.app.Application
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.utils.TextSpeechManager

/**
 *  无目标情况下监听和提醒数据
 *  有目标情况下监听和提醒数据
 */
abstract class SportGoalReminder(
    private val goal: GoalSettingEntity?,
    private val factor: Float,
    private val context: Application,
    private val voice: TextSpeechManager
) {
    private var voiceEnabled = true
    private var vibrateEnabled = true
    private val hasGoal = goal != null
    private var reported = false
    var record: MotionRecordEntity? = null
    private var reportedValue = 0
    private var goalValue = 0

    private var reportedKm = 0

    private val maxValue = 100
    private val interval = 30

    init {
        if (hasGoal) {
            // to meters or seconds
            render(goal)
        }
    }

    /**
     * Type 0 is kilometres times 1000, type 2 is kept as is, and any other type is minutes times
     * 60. For example, 5 km becomes 5000 and 30 min becomes 1800, truncated to Int.
     */
    private fun render(goal: GoalSettingEntity?) {
        if (goal != null) {
            val type = goal.type
            var rawValue = goal.value // 公里 km 或则 大卡 cal 或则分钟 min
            rawValue = when (type) {
                0 -> {
                    rawValue.times(1000f)
                }
                2 -> {
                    rawValue
                }
                else -> {
                    rawValue.times(60f)
                }
            }
            goalValue = rawValue.toInt()
            LogUtil.debug("mGoalValue=${goalValue}")
        }
    }

    abstract fun getReportType(): Int


    open fun getDistanceUnit(): Int {
        return 1 // km
    }

    abstract fun onStart(newRecord: MotionRecordEntity)


    /**
     * This fires only once: after a true, later calls return false. Without a goal, it always
     * returns false.
     */
    fun isGoalReached(): Boolean {
        // 不再重复提醒
        if (reported) return false
        // 报告完成目标的时间， 过后保持状态 无论以后目标是否依然达成
        val record = this.record ?: return false
        val goal = this.goal ?: return false
        // 目标类型
        val goalType = goal?.type
        // 目标值 单位：米、秒 或 卡
        val goalValue = goalValue
        val goalReached = when (goalType) {
            0 -> { // 距离中，单位 = 米
                record.mTotalDistance >= goalValue
            }
            2 -> { // 卡路里，单位 = 卡
                record.mCalories >= goalValue
            }
            else -> { // 时间中，单位 = 秒
                record.mDurationInSecond >= goalValue
            }
        }
        if (goalReached) {
            LogUtil.debug("isReach " + record + "," + goalValue)
            reported = true
        }
        return goalReached
    }

    abstract fun onPause(newRecord: MotionRecordEntity)

    abstract fun onFinish(newRecord: MotionRecordEntity)
    abstract fun onUpdate(value: Int, newRecord: MotionRecordEntity)
    abstract fun onProgress(value: Int, newRecord: MotionRecordEntity)
    /**
     * Voice and vibration are independent. A finishing cue vibrates for 2 s and other cues for 1
     * s, at amplitude 80 on Android's 1-255 scale.
     */
    fun speakAndVibrate(text: String, finishedVibration:Boolean) {
        val distance = record?.mTotalDistance
        val duration = record?.mDurationInSecond
        LogUtil.debug("speek text=$text , dist= $distance,duration=$duration")
        if (voiceEnabled) {
            voice.speak(text, false) // 说话并震动
        }
        if (vibrateEnabled) {
            LogUtil.debug("playVibrationEffect $finishedVibration")
            val millseconds =
                if (finishedVibration) 2000L else 1000L
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(VibrationEffect.createOneShot(millseconds, 80))
        }
    }

    fun isDistanceIntervalReached(): Boolean {
        val newRecord = this.record ?: return false
        val currentMeters = newRecord.mTotalDistance
        val reportedKm = reportedKm
        val goalValue = goalValue
        // Interval length in metres; the default unit of 1 gives 1000.
        val unit = getDistanceUnit() * 1000 // 默认1公里 1000meters
        val speakTargetReached = reported
        val beforeMeters = if (speakTargetReached){
            goalValue
        } else {
            0
        }
        val beforeValue = beforeMeters / unit
        val currentValue = currentMeters / unit
        // Returns false while the already reported count, less the intervals up to beforeMeters,
        // covers the whole intervals walked since beforeMeters. Example with no reported goal,
        // unit 1000, reportedKm 0 and 1200 m: 0 >= 1 fails, so reportedKm becomes 1.
        if (reportedKm - beforeValue >= (currentMeters - beforeMeters) / unit) {
            return false
        }

        this.reportedKm = currentValue
        val beforeTargetKm = goalValue / 1000
        val currentKm = currentMeters / 1000
        // Returns false when the current kilometre equals the goal's kilometre; for example, a
        // goal of 5000 and a distance of 5300 m both give 5.
        val targetReached = beforeTargetKm != currentKm
        return targetReached
    }

    abstract fun onIntervalReached(value: Int, newRecord: MotionRecordEntity)

}
