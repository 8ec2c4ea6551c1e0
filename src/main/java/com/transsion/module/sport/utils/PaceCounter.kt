package com.transsion.module.sport.utils

import java.util.LinkedList
import java.util.concurrent.ScheduledExecutorService

/**
 * The live pace of a workout. The recorder queues (recorded seconds, total metres) samples in
 * [paceQueue], oldest first, and [task] (run every 3 s on [executor]) reports the pace over the
 * queued window in seconds per kilometre to [callback]; 0 while there is no distance to measure.
 */
class PaceCounter(private val callback: (Int) -> Unit) {

    val paceQueue = LinkedList<Pair<Int, Float>>()

    var executor: ScheduledExecutorService? = null

    val task = Runnable {
        val samples = synchronized(paceQueue) { paceQueue.toList() }
        var pace = 0
        if (samples.size >= 2) {
            val first = samples.first()
            val last = samples.last()
            val meters = last.second - first.second
            val seconds = last.first - first.first
            if (meters > 0f && seconds > 0) {
                pace = (seconds * 1000f / meters).toInt()
            }
        }
        callback(pace)
    }

    fun stop() {
        executor?.shutdown()
        executor = null
    }
}
