/*
 * Decides, at most once per calendar day per goal, whether the daily steps, calories or duration
 * goals (or all three) are met, and then emits the goal type, queues an animation and sends a
 * notification. When a sport finish is reported, registerSportFinishFlow pushes fresh ring data to
 * Kolun and runs checkAchieveGoal, which hands each met goal to notifyAchieveGoal. Day boundaries
 * come from isDateChanged, which compares persisted "last_notify_*" timestamps with now. In this
 * file only recordLastAchieveGoal writes those timestamps. notifyAchieveGoal adds an in-memory,
 * per-process guard on top of them.
 */
package com.transsion.common.step

import android.app.Application
import holder.ApplicationHolder
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.flutter.FlutterDataUtil
import com.transsion.common.manager.AnimationPlayManager
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.KolunDataChanelUtil
import com.transsion.common.utils.LogUtil
import com.transsion.spi.sport.ISportControlSpi
import java.util.Calendar
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object LocalGoalDetector {

    private const val TAG = "LocalGoalDetector"

    /**
     * Application used as the context for every DataStore read and write and for the notification.
     */
    val mApplication: Application by ApplicationHolder

    fun registerSportFinishFlow() {
        // Each call starts its own collector on the IO dispatcher, so calling this twice collects
        // the flow twice.
        CoroutineScope(Dispatchers.IO).launch {
            // Only the first ISportControlSpi implementation found is used; if none is found,
            // nothing is collected. collectLatest cancels a still-running block when a newer value
            // arrives.
            ServiceLoader.load(ISportControlSpi::class.java, this.javaClass.classLoader).firstOrNull()?.also { sportSpi ->
                sportSpi.sportFinishFlow.collectLatest { sportFinish ->
                    LogUtil.info("$TAG#registerSportFinishFlow, the sport is finished: $sportFinish !!!")
                    if (sportFinish) {
                        // 1、获取三环最新的数据并同步给 Kolun
                        val threeCircleEntity = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())
                        KolunDataChanelUtil.pushSportDataToKolun(threeCircleEntity, "registerSportFinishFlow")
                        // 2、实时判断当前是否达到目标，并播放动画
                        checkAchieveGoal()
                    }
                }
            }
        }
    }

    /**
     * Two instants fall on different days when their year or day-of-year differs in the default
     * Calendar time zone. The same day-of-year in different years still counts as changed. A
     * never-stored timestamp of 0 is compared against an epoch-era day, so any present time
     * returns true.
     */
    fun isDateChanged(lastTime: Long, currentTime: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = lastTime
        val lastYear = calendar.get(Calendar.YEAR)
        val lastDay = calendar.get(Calendar.DAY_OF_YEAR)

        calendar.timeInMillis = currentTime
        val currentYear = calendar.get(Calendar.YEAR)
        val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
        LogUtil.debug("$TAG, isDateChange lastDay:$lastDay,currentDay:$currentDay, lastYear = $lastYear, currentYear = $currentYear")
        return lastYear != currentYear || lastDay != currentDay
    }

    suspend fun checkAchieveGoal() {
        KolunDataChanelUtil.logLiteOsUnsupported()
        val isSupportKolun = KolunDataChanelUtil.isSupportKolun()
        val kolunFeatures = KolunDataChanelUtil.getKolunFeatures()
        LogUtil.info("$TAG, isSupportKolun: $isSupportKolun, features: $kolunFeatures")
        // If Kolun is supported and bit 0x04 of its feature flags is set, goal checking is left to
        // Kolun and nothing here notifies.
        if (isSupportKolun && (kolunFeatures and 0x04) > 0) {
            LogUtil.info("$TAG, Take the kolun verification channel!!!")
            return
        }

        val threeCircleEntity = FlutterDataUtil.queryThreeCircleData2(System.currentTimeMillis())

        val isStepGoal = threeCircleEntity.threeCircleSteps >= threeCircleEntity.stepGoal
        val isCaloriesGoal = threeCircleEntity.threeCircleCalories >= threeCircleEntity.caloriesGoal
        val isDurationGoal = threeCircleEntity.threeCircleDurations >= threeCircleEntity.durationsGoal

        LogUtil.info("$TAG, threeCircleEntity.getThreeCircleSteps=${threeCircleEntity.threeCircleSteps}------threeCircleEntity.stepGoal=${threeCircleEntity.stepGoal}")
        LogUtil.info("$TAG, threeCircleEntity.getThreeCircleCalories=${threeCircleEntity.threeCircleCalories}------threeCircleEntity.caloriesGoal=${threeCircleEntity.caloriesGoal}")
        LogUtil.info("$TAG, threeCircleEntity.getThreeCircleDurations=${threeCircleEntity.threeCircleDurations}------threeCircleEntity.durationsGoal=${threeCircleEntity.durationsGoal}")

        val currentTime = System.currentTimeMillis()

        // 判断当天三环数据相关数据是否已上报
        val lastNotifyAllTime = DataStoreUtil.output(mApplication, "last_notify_all", 0L)
        LogUtil.info("$TAG, checkAchieveGoal() threeCircleEntity: $threeCircleEntity, isAllDateChange: ${isDateChanged(lastNotifyAllTime, currentTime)}")
        // Once "all" is recorded for today, single goals are not checked either.
        if (!isDateChanged(lastNotifyAllTime, currentTime)) {
            LogUtil.info("$TAG#checkAchieveGoal() Three-ring data has been reached today")
            return
        }

        // 1、如果三个目标同时达成，去播放一次全部达成的动画
        if (isStepGoal && isCaloriesGoal && isDurationGoal) {
            LogUtil.info("$TAG#checkAchieveGoal() all is up to goal")
            notifyAchieveGoal("all")
            return
        }

        // This method only reads the per-goal timestamps and never writes them, so repeated calls
        // keep selecting the same goals until they are recorded. Within one process,
        // notifyAchieveGoal's cache still drops same-day repeats.
        val lastNotifyStepTime = DataStoreUtil.output(mApplication, "last_notify_step", 0L)
        LogUtil.info("$TAG#checkAchieveGoal() isStepGoal: $isStepGoal, isStepDateChange: ${isDateChanged(lastNotifyStepTime, currentTime)}")
        // 2、步数目标达成，播放步数达成动画
        if (isDateChanged(lastNotifyStepTime, currentTime) && isStepGoal) {
            LogUtil.info("$TAG#checkAchieveGoal() step is up to goal")
            notifyAchieveGoal("steps")
        }

        val lastNotifyCaloriesTime = DataStoreUtil.output(mApplication, "last_notify_calories", 0L)
        LogUtil.info("$TAG#checkAchieveGoal() isCaloriesGoal: $isCaloriesGoal, isCaloriesDateChange: ${isDateChanged(lastNotifyCaloriesTime, currentTime)}")
        // 3、卡路里目标达成，播放卡路里达成动画
        if (isDateChanged(lastNotifyCaloriesTime, currentTime) && isCaloriesGoal) {
            LogUtil.info("$TAG#checkAchieveGoal() calorie is up to goal")
            notifyAchieveGoal("calories")
        }

        val lastNotifyDurationTime = DataStoreUtil.output(mApplication, "last_notify_durations", 0L)
        LogUtil.info("$TAG#checkAchieveGoal() isDurationGoal: $isDurationGoal, isDurationDateChange: ${isDateChanged(lastNotifyDurationTime, currentTime)}")
        // 4、运动时间目标达成，播放运动时间达成动画
        if (isDateChanged(lastNotifyDurationTime, currentTime) && isDurationGoal) {
            LogUtil.info("$TAG#checkAchieveGoal() duration is up to goal")
            notifyAchieveGoal("durations")
        }
    }

    /**
     * 获取当天尚未通知过的目标类型
     * goalType 不为 all 时直接返回只含 goalType 的列表；
     * 为 all 时返回步数、卡路里、时长中当天尚未通知过的类型。
     */
    suspend fun getNotAchieveGoalType(goalType: String): List<String> {
        // Any type other than "all" is returned as is, without checking whether it was already
        // recorded today.
        if ("all" != goalType) {
            LogUtil.info("$TAG, getNotAchieveGoalType() , goalType: $goalType")
            return listOf(goalType)
        }

        // Lists the goal types whose stored time is not today. For example, if only steps was
        // recorded today, the result is ["calories", "durations"].
        val typeList = mutableListOf<String>()
        val currentTime = System.currentTimeMillis()

        val isStepDateChange = isDateChanged(
            DataStoreUtil.output(mApplication, "last_notify_step", 0L),
            currentTime
        )
        if (isStepDateChange) {
            typeList.add("steps")
        }
        val isCaloriesDateChange = isDateChanged(
            DataStoreUtil.output(mApplication, "last_notify_calories", 0L),
            currentTime
        )
        if (isCaloriesDateChange) {
            typeList.add("calories")
        }
        val isDurationDateChange = isDateChanged(
            DataStoreUtil.output(mApplication, "last_notify_durations", 0L),
            currentTime
        )
        if (isDurationDateChange) {
            typeList.add("durations")
        }

        return typeList
    }

    /**
     * 当天是否已经播放过对应三环目标达成动画
     * 参数	        必填	    类型	    描述
     * goalType	    false	string	进行查询的目标类型 [steps, calories,durations,all]
     * @return  boolean = true: 已经播放过; false: 尚未播放
     */
    suspend fun hasPlayedGoalAnimation(goalType: String) : Boolean {
        // Any other goal type throws an IllegalArgumentException instead of returning false.
        val lastNotifyKey = when(goalType) {
            "steps" -> "last_notify_step"
            "calories" -> "last_notify_calories"
            "durations" -> "last_notify_durations"
            "all" -> "last_notify_all"
            else -> throw IllegalArgumentException("You must use type in [steps, calories, durations, all], error goal type: $goalType")
        }

        val lastNotifyTime = DataStoreUtil.output(mApplication, lastNotifyKey, 0L)
        val currentTime = System.currentTimeMillis()
        // Returns true only when the stored time is on today's calendar day; a type never recorded
        // reads as 0 and yields false.
        return !isDateChanged(lastNotifyTime, currentTime)
    }

    /**
     * Per-type time of the last accepted notification, held in memory only, so it is empty again
     * after a process restart.
     */
    private val lastNotifyTimes = ConcurrentHashMap<String, Long>() // 端侧上报时间缓存
    suspend fun notifyAchieveGoal(
        goalType: String,
        from: String = TAG,
        notifyTime: Long = System.currentTimeMillis()
    ) {
        LogUtil.info("$TAG#notifyAchieveGoal, from: $from")

        // The first call for a goal type passes. A later call whose notifyTime is on the same
        // calendar day is ignored. The comparison uses the notifyTime argument, not the current
        // clock.
        val lastTime = lastNotifyTimes[goalType]
        if (lastTime != null && !isDateChanged(lastTime, notifyTime)) {
            LogUtil.info("$TAG#notifyAchieveGoal, ignore notify, goalType: $goalType")
            return
        }

        // The cache entry is set before the flow emission, the animation and the notification, so
        // a same-day call for this type that starts after this line is skipped.
        lastNotifyTimes[goalType] = notifyTime

        // 推送事件
        GoalUtil.stepGoalFlow.emit(goalType)
        // 播放动画
        AnimationPlayManager.addAnimation(System.currentTimeMillis(), goalType)

        // The animation is queued with the current clock, while the notification below receives
        // the caller's notifyTime.
        LogUtil.info("$TAG#notifyAchieveGoal, notifyTime: $notifyTime")

        // 发送通知
        HealthNotifyManager.sendThreeCircleNotify(mApplication, goalType, notifyTime)
    }

    suspend fun recordLastAchieveGoal(goalType: String) {
        LogUtil.info("$TAG#recordLastAchieveGoal() goalType: $goalType")

        val currentTime = System.currentTimeMillis()

        // Unrecognised types write nothing. "all" writes all four keys, so afterwards
        // hasPlayedGoalAnimation and getNotAchieveGoalType also treat each single goal as done for
        // today.
        when(goalType) {
            "durations" -> {
                DataStoreUtil.input(mApplication, "last_notify_durations", currentTime)
            }
            "calories" -> {
                DataStoreUtil.input(mApplication, "last_notify_calories", currentTime)
            }
            "all" -> {
                // 1、全部记录
                DataStoreUtil.input(mApplication, "last_notify_all", currentTime)
                // 2、步数记录
                DataStoreUtil.input(mApplication, "last_notify_step", currentTime)
                // 3、卡路里记录
                DataStoreUtil.input(mApplication, "last_notify_calories", currentTime)
                // 4、时长记录
                DataStoreUtil.input(mApplication, "last_notify_durations", currentTime)
            }
            "steps" -> {
                DataStoreUtil.input(mApplication, "last_notify_step", currentTime)
            }
        }
    }

}
