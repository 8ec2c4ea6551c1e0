/*
 * Holds a partial wake lock during an active sport session, driven by the values of
 * LoginDetectUtil.loginStateFlow. start replaces any earlier scope with a new IO scope that
 * collects the flow. A false value launches a loop that renews the lock, and a true value cancels
 * that loop and releases the lock. An inactive OutputSportState stops everything and drops the
 * lock. stop only releases the lock; the collection keeps running.
 */
package com.transsion.module.sport.utils

import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.LoginDetectUtil
import com.transsion.module.sport.global.OutputSportState
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object SportWackLockUtil {
    var wakeLock: PowerManager.WakeLock? = null
    private var wakeLockJob: Job? = null

    private var coroutineScope: CoroutineScope? = null

    fun start() {
        // Cancelling the old scope ends its collection and any renew loop it launched, so repeated
        // start calls leave one collector.
        coroutineScope?.let {
            it.cancel()
        }
        coroutineScope = CoroutineScope(Dispatchers.IO)
        coroutineScope?.launch {
            LoginDetectUtil.loginStateFlow.collectLatest {
                if (!OutputSportState.isActive) {
                    runCatching {
                        stop()
                        wakeLock = null
                    }

                    return@collectLatest
                }
                if (it) {
                    LogUtil.debug("stopWackLock")
                    // The renew loop runs in the scope, not inside this collector, so
                    // collectLatest does not cancel it and it must be cancelled here.
                    wakeLockJob?.cancel()
                    runCatching {
                        if (wakeLock?.isHeld == true) {
                            wakeLock?.release()
                        }
                    }
                } else {
                    LogUtil.debug("startWackLock")
                    wakeLockJob?.cancel()
                    wakeLockJob = coroutineScope?.launch {
                        startWackLock()
                    }
                }
            }
        }

    }

    /**
     * Exceptions from release are swallowed by runCatching.
     */
    fun stop() {
        LogUtil.debug("stopWackLock")
        wakeLockJob?.cancel()
        runCatching {
            if (wakeLock?.isHeld == true) {
                wakeLock?.release()
            }
        }
    }

    private suspend fun startWackLock() {
        while (coroutineContext.isActive) {
            LogUtil.debug("startWackLock")

            if (wakeLock == null) {
                // The lock is created once and then reused; if PowerManager is unavailable, the
                // loop ends without a lock.
                val powerManager =
                    ContextCompat.getSystemService(holder.ApplicationHolder.sApplication, PowerManager::class.java)
                        ?: return
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "health:sport")
            }

            // Re-acquire with a timeout and renew it at half that interval
            runCatching {
                if (wakeLock?.isHeld == true) {
                    wakeLock?.release()
                }
                // A 10-minute timeout renewed every 5 minutes keeps the lock held while the loop
                // runs, and lets it lapse within 10 minutes if the loop is cancelled without a
                // release.
                wakeLock?.acquire(10 * 60 * 1000L )
            }

            val delayTime = 10 * 60 * 1000L / 2
            delay(delayTime)
        }

    }
}
