/*
 * Sends each message to logcat under one tag and, when xLogEnabled is on, to the Logger2 file log
 * with a date-formatted prefix. The flag starts false and is set once from ToolsUtil.isPrintXLog
 * on an IO coroutine launched when the object first loads. Debug, info and verbose calls made
 * before that read finishes therefore reach logcat only. Warn and error ignore the flag and always
 * write to both.
 */
package com.transsion.common.utils

import android.os.Process
import android.util.Log
import java.util.Date
import com.transsion.common.global.Contants
import xlog.Logger2
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LogUtil {

    private const val TAG = "HealthLife.lite"

    var xLogEnabled = false

    /**
     * The stored setting is read through runBlocking, so doing it on IO keeps that blocking read
     * off the thread that first touches LogUtil.
     */
    init {
        // 在 IO 线程读取是否打印 xlog
        CoroutineScope(Dispatchers.IO).launch {
            xLogEnabled = ToolsUtil.isPrintXLog()
        }
    }

    /** Short form of [debug]. */
    @JvmStatic
    fun d(mes: String) = debug(mes)

    @JvmStatic
    fun debug(mes: String) {
        if (xLogEnabled) {
            val msg2 = "${Contants.getLogPrefix().format(Date())}  $mes"
            // Logger2.init() is called before every file write, not once up front.
            Logger2.init()
            Logger2.instance.log(Log.DEBUG, msg2)
        }
        Log.d(TAG, mes)
    }

    @JvmStatic
    fun error(mes: String) {
        // Unlike debug, info and verbose, this always writes to the file log.
        val msg2 = "${Contants.getLogPrefix().format(Date())}  $mes"
        Logger2.init()
        Logger2.instance.log(Log.ERROR, msg2)
        Log.e(TAG, mes)
    }

    @JvmStatic
    fun info(mes: String) {
        if (xLogEnabled) {
            val msg2 = "${Contants.getLogPrefix().format(Date())}  $mes"
            Logger2.init()
            Logger2.instance.log(Log.INFO, msg2)
        }
        Log.i(TAG, mes)
    }

    @JvmStatic
    fun verbose(mes: String) {
        if (xLogEnabled) {
            val msg2 = "${Contants.getLogPrefix().format(Date())}  $mes"
            Logger2.init()
            Logger2.instance.log(Log.VERBOSE, msg2)
        }
        Log.v(TAG, mes)
    }

    @JvmStatic
    fun warn(mes: String) {
        val msg2 = "${Contants.getLogPrefix().format(Date())}  $mes"
        Logger2.init()
        Logger2.instance.log(Log.WARN, msg2)
        Log.w(TAG, mes)
    }

    fun readProc() {
        if (!xLogEnabled) return
        // Points to this process's OOM score adjustment in procfs. The whole method does nothing
        // unless xlog is on.
        val path = "/proc/${Process.myPid()}/oom_score_adj"
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = File(path)
                if (file.canRead()) {
                    BufferedReader(FileReader(file)).apply {
                        // Only the first line is logged, and an empty file logs an empty value.
                        val adj = readLines().firstOrNull() ?: ""
                        debug("sport : adj is $adj")
                    }
                }
            } catch (t: Throwable) {
                // Any failure is logged through error, which also reaches the file log.
                error("read adj failed $t")
            }
        }
    }

}
