package com.transsion.module.sport.repository

import android.app.Application
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.module.sport.R
import com.transsion.module.sport.data.GoalSettingEntity
import com.transsion.module.sport.utils.TextSpeechManager

/**
 * The voice and vibration prompts of a live workout. The workout screen's view model hands it the
 * current [record] on each timer tick and asks for the reports: kilometre splits, periodic
 * progress, what is left of the [goal] and its completion, and the summary at the end.
 */
abstract class RecordRepository(
    val goal: GoalSettingEntity?,
    private val application: Application,
    val voice: TextSpeechManager
) {
    var voiceEnabled = true
    var vibrationEnabled = true
    var record: MotionRecordEntity? = null
    val hasGoal = goal != null

    /** The goal in the record's units: metres, seconds or kcal. */
    val goalTarget: Int = when (goal?.type) {
        0 -> (goal.value * 1000).toInt()
        1 -> (goal.value * 60).toInt()
        2 -> goal.value.toInt()
        else -> 0
    }

    /** Periodic reports made so far (10-minute blocks, 100 kcal or whole kilometres). */
    var lastReportedCount = 0
    var goalReached = false

    /** What is left of a goal is told only after the first 5 minutes, 500 m, or the kcal of 500 m. */
    val durationThreshold = 300
    val distanceThreshold = 500
    var calorieThreshold = 0

    /** Calories per km and kg of this sport. */
    abstract val calorieFactor: Float

    private var lastSplitCount = 0
    private var lastKmCount = 0
    private var nearGoalTold = false

    /** The summary said when the workout ends: km, minutes, seconds, kcal. */
    abstract fun summaryResId(): Int

    fun needsSplitReport(): Boolean = (record?.oneKmRecords?.size ?: 0) > lastSplitCount

    fun reportSplit(current: MotionRecordEntity) {
        val splits = current.oneKmRecords ?: return
        lastSplitCount = splits.size
        val split = splits.last()
        tell(voice.getString(R.string.sport_voice_split).format(split.index, split.mTimeCost / 60, split.mTimeCost % 60))
    }

    fun needsPeriodicDistanceReport(): Boolean {
        val km = (record?.mTotalDistance ?: 0) / 1000
        if (km <= lastKmCount) return false
        lastKmCount = km
        return true
    }

    fun reportPeriodic(current: MotionRecordEntity) {
        tell(
            voice.getString(R.string.sport_voice_progress).format(
                current.mTotalDistance / 1000f,
                current.mDurationInSecond / 60,
                current.mDurationInSecond % 60,
                current.mCalories
            )
        )
    }

    fun reportRemainingDuration(remain: Int, current: MotionRecordEntity) =
        reportRemaining(remain, durationThreshold) { voice.getString(R.string.sport_voice_left_min).format((remain + 59) / 60) }

    fun reportRemainingDistance(remain: Int, current: MotionRecordEntity) =
        reportRemaining(remain, distanceThreshold) { voice.getString(R.string.sport_voice_left_km).format(remain / 1000f) }

    fun reportRemainingCalories(remain: Int, current: MotionRecordEntity) =
        reportRemaining(remain, calorieThreshold) { voice.getString(R.string.sport_voice_left_kcal).format(remain) }

    /** Without a goal: the splits and every whole kilometre. */
    fun reportNoGoal(current: MotionRecordEntity) {
        if (needsSplitReport()) reportSplit(current)
        if (needsPeriodicDistanceReport()) reportPeriodic(current)
    }

    /** Completion once the goal is reached; once, near the end, what is left. */
    private fun reportRemaining(remain: Int, near: Int, leftText: () -> String) {
        if (remain <= 0) {
            if (!goalReached) {
                goalReached = true
                tell(voice.getString(R.string.sport_voice_goal_done))
            }
        } else if (remain <= near && !nearGoalTold) {
            nearGoalTold = true
            tell(leftText())
        }
    }

    private fun tell(text: String) {
        if (voiceEnabled) voice.speak(text, false)
        if (vibrationEnabled) {
            val vibrator = application.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }
}

class WalkRecordRepository(goal: GoalSettingEntity?, application: Application, voice: TextSpeechManager) :
    RecordRepository(goal, application, voice) {
    override val calorieFactor = 0.8214f
    override fun summaryResId() = R.string.sport_voice_summary_walk
}

class RunningRecordRepository(goal: GoalSettingEntity?, application: Application, voice: TextSpeechManager) :
    RecordRepository(goal, application, voice) {
    override val calorieFactor = 1.036f
    override fun summaryResId() = R.string.sport_voice_summary_run
}

class CyclingRecordRepository(goal: GoalSettingEntity?, application: Application, voice: TextSpeechManager) :
    RecordRepository(goal, application, voice) {
    override val calorieFactor = 0.6142f
    override fun summaryResId() = R.string.sport_voice_summary_cycling
}
