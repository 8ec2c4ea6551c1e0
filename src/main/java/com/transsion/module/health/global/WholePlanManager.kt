/*
 * Answers questions about a whole plan in a build that keeps no plan data: most methods only log a
 * warning and return a fixed value. isSportDay is the one query that reads the cached plan, and
 * getCachePlan exposes that plan only while cacheValid is true; clearCachePlan resets both. init
 * registers a listener for time and date changes, which calls cancelAllAlarms and then emits on
 * the private change flows from a new IO coroutine.
 */
package com.transsion.module.health.global

import android.app.Application
import android.content.Intent

import holder.ApplicationHolder.sApplication

import com.transsion.common.db.entity.WholePlanEntity
import com.transsion.common.health.PlanModifyState
import com.transsion.common.utils.LogUtil

import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import plan.IWholePlanManager

import refresh.RefreshHealthManager

import time.OnTimeStateChangedListener

object WholePlanManager : IWholePlanManager {
    /**
     * Nothing is stored here; each read fetches sApplication again.
     */
    val mApplication: Application
        get() = sApplication


    /**
     * Both fields are reset, so getCachePlan returns null from here on and the old entity is no
     * longer referenced.
     */
    override fun clearCachePlan() {
        LogUtil.info("WholePlanManager#clearCachePlan, user is changed, clear cache plan")
        cachedPlan.set(null)
        cacheValid.set(false)
    }

    fun saveToLocal(entity: WholePlanEntity?, state: PlanModifyState) {
        LogUtil.warn("WholePlanManager#saveToLocal, Lite version is not support this function")
    }

    override fun isAfterReminderSport(time: Long): Boolean {
        LogUtil.warn("WholePlanManager#isAfterReminderSport, Lite version is not support this function")
        return false
    }

    override fun getCurrentWeekSportDays(): Int {
        LogUtil.warn("WholePlanManager#getCurrentWeekSportDays, Lite version is not support this function")
        return 0
    }

    override fun isSportDay(time: Long): Boolean {
        // A null cache, whether empty or invalid, answers false without asking any plan.
        val clazz = getCachePlan()
        return if (clazz != null) {
            // Truncates time to local midnight in the default time zone, so the plan compares
            // whole days; for example, 14:30 on a given day is passed as that day's 00:00:00.000
            // in millis.
            val c = Calendar.getInstance()
            c.time = Date(time)
            c.set(Calendar.HOUR_OF_DAY, 0)
            c.set(Calendar.MINUTE, 0)
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)

            val state = clazz.isSportDay(c.time.time)
            LogUtil.debug("isSportDay $state")
            state
        } else {
            LogUtil.debug("isSportDay 2 false")
            false
        }
    }

    override fun getLocalPlan(time: Long): WholePlanEntity? {
        try {
            LogUtil.warn("WholePlanManager#getLocalPlan, Lite version is not support this function")
            // Every call logs and returns null, and getWholePlan inherits this result.
            return null
        } catch (e: Exception) {
            LogUtil.warn("WholePlanManager#getLocalPlan, e: ${e.message}")
            return null
        }
    }

    suspend fun getBmi(): Float {
        LogUtil.warn("WholePlanManager#getBmi, Lite version is not support this function")
        return 0F
    }

    suspend fun getPersonInformation() {
        LogUtil.warn("WholePlanManager#getPersonInformation, Lite version is not support this function")
        return
    }

    suspend fun recordSportData(): Int {
        LogUtil.warn("WholePlanManager#recordSportData, Lite version is not support this function")
        // Returns a fixed 1 rather than 0.
        return 1
    }

    fun cancelAllAlarms() {
        LogUtil.warn("WholePlanManager#cancelExerciseAlarm, Lite version is not support this function")
        //因改变时区或者改变时间引起的闹钟的取消

        LogUtil.warn("WholePlanManager#cancelRecordWeightAlarm, Lite version is not support this function")
        LogUtil.warn("WholePlanManager#cancelSportPlanFinishedAlarm, Lite version is not support this function")
    }

    /**
     * With no replay and no buffer, emit suspends until every current subscriber has received the
     * value, and a value emitted while nobody collects is dropped.
     */
    private val planChangeFlow = MutableSharedFlow<PlanModifyState>()
    private val recordFlow = MutableSharedFlow<Boolean>()

    /**
     * Read only through getCachePlan, and only while cacheValid is true.
     */
    private val cachedPlan = AtomicReference<WholePlanEntity?>()

    // 1001..1014
    private val alarmRequestCodes = IntArray(14) { it + 1001 }

    /**
     * Gates cachedPlan: while false, getCachePlan returns null even if a plan is held.
     */
    private val cacheValid = AtomicBoolean(false)

    private val timeChangedFlow = MutableSharedFlow<Boolean>()
    private val dateChangedFlow = MutableSharedFlow<Boolean>()

    private val mOnTimeStateChangedListener = object : OnTimeStateChangedListener {
        override fun onStateChanged(action: String?) {
            //这里action就是TIME_SET或者DATE_CHANGED 之一
            if (action == Intent.ACTION_TIME_CHANGED || action == Intent.ACTION_DATE_CHANGED) {
                cancelAllAlarms()
                LogUtil.warn("WholePlanManager#setAlarm, Lite version is not support this function")
                // A fresh IO scope runs the suspending emits without blocking the caller.
                // timeChangedFlow fires for both actions, and dateChangedFlow also fires only on a
                // date change, after the time emit.
                CoroutineScope(Dispatchers.IO).launch {
                    timeChangedFlow.emit(true)
                    if (action == Intent.ACTION_DATE_CHANGED) {
                        dateChangedFlow.emit(true)
                    }
                }
            }
        }
    }


    /**
     * Starts listening to time and date changes; the Lite version keeps no plan, so nothing else
     * is loaded.
     */
    fun init() {
        // The listener reacts only after init has run.
        RefreshHealthManager.addListener(mOnTimeStateChangedListener)
        LogUtil.warn("WholePlanManager#init, Lite version is not support this function")
    }

    fun getRemotePlan(time: Long) {
        LogUtil.warn("WholePlanManager#getRemotePlan, Lite version is not support this function")
    }

    /** The plan held in the cache while it is valid, or null. */
    fun getCachePlan(): WholePlanEntity? = if (cacheValid.get()) cachedPlan.get() else null

    /** The cached plan; the Lite version keeps none, so mostly null. */
    fun getPlanEntity(): WholePlanEntity? = getCachePlan()

    /**
     * Goes through getLocalPlan, so the result is always null.
     */
    fun getWholePlan(time: Long): WholePlanEntity? {
        LogUtil.warn("WholePlanManager#getWholePlan, Lite version is not support this function")
        return getLocalPlan(time)
    }

}
