/*
 * Counts active seconds and reports each batch through callback on scope. startCounter starts a
 * single-thread executor that runs recordTime every second, and registers a screen-on receiver
 * that runs recordTime on that same thread. onDestroy undoes both and clears the timing state, so
 * startCounter can be called again afterwards. recordTime rounds the real elapsed time to whole
 * seconds and carries the rounding error forward.
 */
package com.transsion.module.sport.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock.elapsedRealtime
import androidx.core.content.ContextCompat
import com.transsion.common.utils.LogUtil
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class SportTimerCounter(
    private val context: Context,
    val isActive: () -> Boolean,
    val callback: (Int) -> Unit,
    private val scope: CoroutineScope,
) {
    private var scheduler: ScheduledExecutorService? = null
    /**
     * Elapsed-realtime of the last recordTime call; 0 means no reading yet, so the first call
     * counts nothing.
     */
    private var lastElapsedTime = 0L
    private var screenReceiver: BroadcastReceiver? = null
    /**
     * Signed milliseconds of rounding error not yet reported; after each recordTime its size stays
     * below 1000.
     */
    private var lastDelta = 0L

    fun onDestroy() {
        LogUtil.debug("sport timer onDestroy")

        screenReceiver?.let {
            context.unregisterReceiver(it)
            screenReceiver = null
        }
        lastElapsedTime = 0L
        //timer recorded data
        lastDelta = 0L

        scheduler?.shutdown()
        scheduler = null
    }

    fun startCounter() {
        // Each null check keeps repeated startCounter calls from adding a second executor or
        // receiver.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor().apply {
                scheduleAtFixedRate({ recordTime() }, 0, 1000, TimeUnit.MILLISECONDS)
            }
            LogUtil.debug("startCounter")
        }

        if (screenReceiver == null) {
            screenReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    LogUtil.debug("screen onReceive")
                    // Broadcasts that arrive after onDestroy or after the executor has shut down
                    // are dropped.
                    val task = scheduler ?: return
                    if (task.isShutdown) return
                    // Handle the broadcast on the counter's own executor thread
                    CoroutineScope(task.asCoroutineDispatcher()).launch {
                        if (Intent.ACTION_SCREEN_ON == intent.action) {
                            LogUtil.debug("screen on")
                            if (isActive()) {
                                val now = elapsedRealtime()
                                // Skips the extra record when a tick ran less than a second ago.
                                if (now - lastElapsedTime >= 1000) {
                                    recordTime()
                                }
                            }

                        }
                    }
                }
            }
            val filter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
            }
            LogUtil.debug("registerScreenLockReceiver")
            context.registerReceiver(screenReceiver, filter)
        }

    }


    private fun recordTime() {
        if (lastElapsedTime == 0L) {
            lastElapsedTime = elapsedRealtime()
        }
        val tmp = elapsedRealtime() - lastElapsedTime
        // The timestamp advances even while inactive, so inactive time is never counted later.
        lastElapsedTime = elapsedRealtime()
        val active = isActive()
        if (active) {
            var roundToInt = (tmp / 1000f).roundToInt()
            LogUtil.debug("recording time value=${tmp} delta= $lastDelta,second= $roundToInt")
            // Rounding up over-reports, so the negative shortfall is added; rounding down adds the
            // remainder. For example, three 1400 ms ticks each report 1 s and push lastDelta to
            // 400, 800 and then 1200.
            lastDelta += if (tmp % 1000 > 500) tmp % 1000 - 1000
            else tmp % 1000
            // At 1200 this adds 1 second and leaves 200; a negative delta subtracts whole seconds
            // the same way.
            if (abs(lastDelta) >= 1000) {
                roundToInt += (lastDelta / 1000).toInt()
                lastDelta %= 1000
                LogUtil.debug("Correct roundToInt=$roundToInt, mLastDelta=$lastDelta")
            }

            // Zero-second results, such as the one from the very first call, are not reported.
            if (roundToInt > 0) {
                scope.launch {
                    callback(roundToInt)
                }
            }
        }
    }
}
