/*
 * Abstract base for a step source bound to an Application. Subclasses set up collection, fetch or
 * sync counts on demand as suspending calls, stop and release it, switch it on or off, and report
 * a pair of step counts.
 */
package com.transsion.common.step

import android.app.Application
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

abstract class StepSource(@JvmField val application: Application) {

    /**
     * 初始化
     */
    abstract fun init()

    /**
     * 主动获取当前步数
     */
    abstract suspend fun fetchSteps(immediately: Boolean)

    /**
     * 主动同步步数
     */
    abstract suspend fun syncSteps(immediately: Boolean)

    /**
     * 停止采集
     */
    abstract fun stop();

    /**
     * 释放资源
     */
    abstract fun release()

    abstract fun getStepPair(): Pair<Int, Int>

    /**
     * 设置是否使用
     */
    abstract fun setEnabled(enabled:Boolean)


    /**
     * Starts at -1, which is outside the 0–23 hour range, and is atomic so that it can be read and
     * swapped safely across threads.
     */
    @JvmField
    val lastHour: AtomicInteger = AtomicInteger(-1)

    @JvmField
    val lastDate: AtomicReference<String> = AtomicReference("")
}
