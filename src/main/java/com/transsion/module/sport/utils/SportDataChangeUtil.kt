/*
 * Watches three database tables and publishes today's combined record count whenever it changes.
 * Calling enable() merges the three DAO flows on an IO scope. Each distinct emission triggers a
 * recount of all three tables over the current local day, and the total goes to sportDataFlow only
 * if it differs from the cached total for the same day start. The cache in lastSportData is shared
 * across emissions, and nothing flows until enable() has been called once.
 */
package com.transsion.module.sport.utils

import com.transsion.common.db.HealthDataBase
import com.transsion.common.utils.LogUtil
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

object SportDataChangeUtil {

    // Emits today's total record count whenever it differs from the last known one
    val sportDataFlow = MutableSharedFlow<Int>()
    /**
     * Guards enable() so only the first call builds the scope and starts collecting; later calls
     * do nothing.
     */
    private val enabled: AtomicBoolean = AtomicBoolean(false)
    private var scope: CoroutineScope? = null
    /**
     * Holds at most one entry, keyed by the start of the local day, because it is cleared before
     * each write.
     */
    private val lastSportData: MutableMap<Long, Int> = mutableMapOf()

    fun enable() {
        if (enabled.compareAndSet(false, true)) {
            LogUtil.debug("SportDataChangeUtil enable flow")
            scope = CoroutineScope(Dispatchers.IO)
            val mobileFlow =
                HealthDataBase.getInstance().getWatchBloodOxygenDao().getFlow()
            val watchFlow =
                HealthDataBase.getInstance().getHeartBloodTagDao().observeAll()
            val extraFlow =
                HealthDataBase.getInstance().getWatchSleepListDao().observeAll()
            scope?.launch {
               // The merged stream only acts as a trigger, and consecutive equal emissions from it
               // are dropped before a recount runs.
               merge(mobileFlow, watchFlow, extraFlow)
                    .distinctUntilChanged()
                    .collect {
                        // Truncates the current time to local midnight so the counts cover today
                        // only.
                        val calendar = Calendar.getInstance()
                        calendar.time = Date(System.currentTimeMillis())
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        val startTime = calendar.time.time
                        // Adds a fixed 24 hours in milliseconds to get the window end.
                        val endTime = startTime + 86400000L
                        val total = HealthDataBase
                            .getInstance()
                            .getHeartBloodTagDao().countBetween(startTime, endTime) +
                                HealthDataBase.getInstance()
                                    .getWatchBloodOxygenDao()
                                    .countInRange(startTime, endTime) +
                                HealthDataBase.getInstance().getWatchSleepListDao()
                                    .countBetween(startTime, endTime)

                        val instantMap = startTime to total

                        val lastTotal = lastSportData[instantMap.first]
                        LogUtil.debug("sport data changed $lastSportData,$instantMap")
                        // Skips the emit when the same day already has this total, for example a
                        // cache of {T:5} with a new total of 5. A new day gives a different key,
                        // so the first total of that day is always emitted.
                        if (lastTotal != null && lastTotal == instantMap.second) {
                            return@collect
                        }
                        LogUtil.debug("sportDataChangeFlow emit")
                        // With the default MutableSharedFlow settings, this suspends until current
                        // subscribers take the value, and it is dropped if none are collecting.
                        sportDataFlow.emit(instantMap.second)
                        lastSportData.clear()
                        lastSportData[instantMap.first] = instantMap.second

                    }
            }
        }
    }
}
