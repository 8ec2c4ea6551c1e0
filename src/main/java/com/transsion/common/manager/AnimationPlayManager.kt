/*
 * Keeps at most one pending goal-achievement animation and plays it from a background coroutine
 * loop. addAnimation stores the request under the mutex, replacing any queued one, and starts
 * loopCheck if no loop job is active. Every 500 ms the loop checks that the app is in the
 * foreground, isEnabled is set, no animation is flagged in GoalUtil.fetchInProgress and a request
 * is pending. When all of these hold, it launches the animation activity, but only for a request
 * from today that has not been played. Each play also sends analytics events through
 * dispatchBuryPoint and records the goal with LocalGoalDetector.
 */
package com.transsion.common.manager

import android.app.Application
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.view.Display
import androidx.core.os.bundleOf
import tracking.AthenaEventTracker
import app.format.DateCompareUtil
import holder.ApplicationHolder
import com.transsion.baselib.utils.LogHelper
import com.transsion.common.step.LocalGoalDetector
import com.transsion.common.utils.GoalUtil
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.hubsdk.api.os.TranSystemProperties
import athena.AthenaConfig
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object AnimationPlayManager {
    private val scope = CoroutineScope(Dispatchers.Default)
    private val queue = CopyOnWriteArrayList<AnimationInfo>()
    private val mutex = Mutex()
    /**
     * The loop reads this switch on every pass; while it is false, a request stays queued and the
     * loop keeps polling.
     */
    val isEnabled = AtomicBoolean(false)
    /**
     * addAnimation starts a new loop only when this handle is null or its job is no longer active.
     */
    private var loopJob: Job? = null

    private val mApplication: Application
        get() = ApplicationHolder.sApplication


    /**
     * While an animation is in progress, a single-goal request is dropped and its goal is only
     * recorded as last achieved; an "all" request is still queued.
     */
    suspend fun addAnimation(playTime: Long, goalType: String) {
        if (GoalUtil.fetchInProgress.get() && goalType != "all") {
            LogUtil.info("AnimationPlayManager#addAnimation, animation is discarded, goalType: $goalType")
            LocalGoalDetector.recordLastAchieveGoal(goalType)
            return
        }

        // The mutex makes the check-then-replace atomic, so the newest request wins and a replaced
        // goal is recorded first; e.g., with "steps" queued, adding "calories" records "steps" and
        // plays "calories".
        mutex.withLock {
            if (queue.isEmpty()) {
                queue.add(AnimationInfo(playTime, goalType))
            } else {
                LocalGoalDetector.recordLastAchieveGoal(queue[0].goalType)
                queue[0] = AnimationInfo(playTime, goalType)
            }
        }


        val loopJobActive = loopJob?.isActive
        LogUtil.info("AnimationPlayManager#addAnimation, isActive: $loopJobActive, goalType: $goalType")

        // A null result (no job yet) and a false result (job finished or cancelled) both start a
        // new loop.
        if (loopJobActive != true) {
            loopJob = scope.launch {
                loopCheck()
            }
        }
    }

    suspend fun dispatchBuryPoint(goalType: String) {
        LogUtil.info("AnimationPlayManager#dispatchBuryPoint, goalType: $goalType")
        // For "all", one event is sent for each goal type that LocalGoalDetector reports as not
        // achieved, then one for "all" itself.
        if (goalType == "all") {
            LocalGoalDetector.getNotAchieveGoalType(goalType).forEach { goalType ->
                sendBuryPoint(goalType)
            }
            sendBuryPoint(goalType)
        } else {
            sendBuryPoint(goalType)
        }
    }

    /**
     * The source mapping only filters: unknown types get an empty source and send nothing, while
     * the event carries the raw goalType. Nothing is sent when AthenaConfig.appId is null.
     */
    fun sendBuryPoint(goalType: String) {
        val source = when (goalType) {
            "steps" -> "step"
            "durations" -> "time"
            "calories" -> "calories"
            "all" -> "all"
            else -> ""
        }
        if (source.isNotEmpty()) {
            val bundle = bundleOf(
                "type" to goalType
            )
            val eventName = "health_vitality_rings_animation_show"
            LogHelper.log(eventName + "sendAthenaData:")
            val tid = AthenaConfig.appId
            if (tid != null) {
                AthenaEventTracker.e(eventName, tid.toInt(), bundle)
            }
        }
    }

    private suspend fun loopCheck() {
        while (true) {
            LogUtil.info(
                "AnimationPlayManager#loop, isAppForeground: ${LoginDetectUtil.isAppForeground.get()}, " +
                        "isAnimationPlaying: ${GoalUtil.fetchInProgress.get()}, queue: ${queue.size}"
            )
            if (LoginDetectUtil.isAppForeground.get() && isEnabled.get() && !GoalUtil.fetchInProgress.get() && queue.isNotEmpty()) {
                // On flip devices, only play while the AD11 display (id 0) is on
                if (TranSystemProperties.getBoolean("ro.os_flip_screen_support", false)) {
                    // Only display id 0 is inspected; if no such display exists, display_is_on
                    // stays false and the loop keeps waiting.
                    val systemService = mApplication.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                    val displays = systemService.displays
                    var display_is_on = false
                    for (display in displays) {
                        LogUtil.info("gsa " + display.displayId + "," + display.state)
                        if (display.displayId != 0) {
                            continue
                        }
                        display_is_on = display.state == Display.STATE_ON;
                        break
                    }

                    if (!display_is_on) {
                        LogUtil.info("AnimationPlayManager#loop, AD11 is not opened!!!")
                        // The request stays queued during this wait, so it still plays once the
                        // display turns on.
                        delay(500)
                        continue
                    }
                }

                // The request is removed before the checks, so a stale or already played one is
                // dropped without playing.
                val animationInfo = mutex.withLock { queue.removeAt(0) }
                val currentTime = System.currentTimeMillis()
                val hasPlayToday = LocalGoalDetector.hasPlayedGoalAnimation(animationInfo.goalType)
                LogUtil.info("AnimationPlayManager#loop, goalType: ${animationInfo.goalType}, playTime: ${animationInfo.playTime}, " +
                        "currentTime: $currentTime, hasPlayToday: $hasPlayToday")
                // A request from an earlier day is discarded; e.g., one queued before midnight and
                // checked after it fails isSameDay.
                val playTimeCheck = DateCompareUtil.isSameDay(animationInfo.playTime, currentTime)
                if (playTimeCheck && !hasPlayToday) {
                    // Setting the flag before launching makes new single-goal requests get
                    // discarded while this animation starts.
                    GoalUtil.fetchInProgress.set(true)
                    delay(500)
                    // setPackage limits resolution to this app, and FLAG_ACTIVITY_NEW_TASK is
                    // needed because startActivity is called on an Application context.
                    Intent("com.transsion.healthlife.ACHIEVE_GOAL_ANIMATION").apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        putExtra("achieve_goal_type", animationInfo.goalType)
                        setPackage(mApplication.packageName)
                        mApplication.startActivity(this)
                    }
                    dispatchBuryPoint(animationInfo.goalType)
                    LocalGoalDetector.recordLastAchieveGoal(animationInfo.goalType)
                }
            }
            // This runs on every pass, including ones that did not play, so the loop ends right
            // after the pending request has been taken.
            if (queue.isEmpty()) {
                this.loopJob?.cancel()
                break
            }
            delay(500)
        }
    }

    data class AnimationInfo(val playTime: Long, val goalType: String)
}
