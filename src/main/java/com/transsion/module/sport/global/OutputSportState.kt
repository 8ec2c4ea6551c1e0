/*
 * Relays workout service callbacks into shared flows and mirrored fields that other code reads.
 * Timer ticks and state changes copy the service's motion record into one reused snapshot under a
 * mutex, then emit the state with that snapshot on stateFlow; the other callbacks only log. A
 * collector started on first use of the object watches the login state and reopens the running
 * record screen during an active workout while promptShown is false.
 */
package com.transsion.module.sport.global

import android.content.Intent
import android.location.Location
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.module.sport.service.LocalServiceBinder
import com.transsion.module.sport.service.SportStateListener
import com.transsion.module.sport.utils.appContext
import com.transsion.module.sport.view.SportRunningRecordActivity
import com.transsion.spi.sport.ISportControlSpi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object OutputSportState : SportStateListener {
    var promptShown = false
    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and
     * values emitted with no collector are lost.
     */
    val stateFlow = MutableSharedFlow<Pair<Int, ISportControlSpi.SportSnapshot?>>()
    val locationFlow = MutableSharedFlow<Location>()
    val paceFlow = MutableSharedFlow<Int>()
    /**
     * One buffer slot lets a value wait for a slow collector, but with no replay a collector that
     * subscribes later never sees earlier intents.
     */
    val eventFlow = MutableSharedFlow<Intent>(0, 1)
    /** Told when a workout starts and when it is finished (saved or dropped). */
    val startEvent = MutableSharedFlow<Boolean>()
    val finishEvent = MutableSharedFlow<Boolean>()
    /** Told when the workout service has stopped, so the step notification may show again. */
    val serviceStopEvent = MutableSharedFlow<Boolean>(0, 1)
    var isActive = false
    /**
     * Holds the last state passed to update, or -1 once a workout has ended.
     */
    var currentState = 0
    var startTime = -1L

    /**
     * Runs once, on first access to the object; the scope is never cancelled, so the collector
     * lives as long as the process.
     */
    init {
        // Reopen the running record screen when the login state turns true during an active sport
        CoroutineScope(Dispatchers.IO).launch {
            LoginDetectUtil.loginStateFlow.collect {
                if (!promptShown && isActive && it) {
                    SportRunningRecordActivity.launch(
                        appContext(), -1, null, SportRunningRecordActivity.Companion.Source.OTHER
                    )
                }
            }
        }
    }

    var sportSnapshot: ISportControlSpi.SportSnapshot? = null
    /**
     * Serializes update calls so one call's snapshot fields and flags are not mixed with
     * another's; emit suspends inside the lock, so a slow collector delays later updates.
     */
    private val updateLock = Mutex()
    override fun onGpsSignal(param: Int) {
        LogUtil.debug("onGpsSignalChange")
    }

    override fun onDataUpdated() {
        LogUtil.debug("onDataResultUpdate")
    }

    /**
     * Ignores the state argument and uses the binder's own state; nothing is emitted when the
     * binder has no record.
     */
    override fun onTimerTick(binder: LocalServiceBinder, state: Int) {
        val binderState = binder.state
        val record = binder.motionRecord
        if (record != null) {
            // UNDISPATCHED starts the lock attempt on the calling thread at once, so updates join
            // the mutex queue in callback order.
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                updateLock.withLock { update(record, binderState) }
            }
        }
    }

    override fun onStateChanged(serviceBinder: LocalServiceBinder, state: Int) {
        serviceBinder.motionRecord.let {
            // Unlike onTimerTick, this passes the state argument through.
            CoroutineScope(Dispatchers.IO).launch(start = CoroutineStart.UNDISPATCHED) {
                updateLock.withLock { update(it, state) }
            }
        }
    }

    override fun onLocationAvailableChange(isAba: Boolean) {
        LogUtil.debug("onLocationAvailableChange")
    }

    override fun onPaceChanged(avgSpeed: Int) {
        LogUtil.debug("onPaceUpdate")
    }

    override fun onLocationChanged(location: Location) {
        LogUtil.debug("onLocationUpdate")
    }
    private suspend fun update(record: MotionRecordEntity, state: Int) {
        startTime = record.mStartTime
        // The first update creates the snapshot; later ones change its fields in place, so
        // collectors holding it see later values.
        sportSnapshot?.apply {
            distance = record.mTotalDistance
            duration = record.mDurationInSecond
            calories = record.mCalories
            type = record.type
        } ?: let {
            sportSnapshot = ISportControlSpi.SportSnapshot(
                record.mDurationInSecond, record.mTotalDistance, record.mCalories, record.type
            )
        }
        currentState = state
        // State 1 marks a finished workout: isActive becomes false, currentState is 1 while the
        // pair is emitted, then becomes -1; state 2 leaves isActive true and currentState 2.
        isActive = state != 1
        stateFlow.emit(state to sportSnapshot)
        if (!isActive) {
            isActive = false
            currentState = -1
        }
    }
}
