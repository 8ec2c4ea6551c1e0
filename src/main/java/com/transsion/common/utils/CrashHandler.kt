/*
 * Uncaught-exception handler that first writes the crash to the file logger. It then swallows
 * crashes whose message mentions RemoteServiceException and passes all others on to the handler
 * that was the default when this object was built.
 */
package com.transsion.common.utils

import android.util.Log
import xlog.Logger2

class CrashHandler : Thread.UncaughtExceptionHandler {
    /**
     * This is read at construction, before this handler can be installed, so it holds the previous
     * default; it may be null.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {

        try {
            // The crash goes to the log file first, whatever happens to it next.
            Logger2.init().log(Log.ERROR, "CrashHandler, thread: ${thread.name}, ${Log.getStackTraceString(throwable)}")
            val msg = throwable.message
            // Such a crash is only logged and is never forwarded to the default handler.
            if (msg != null && "RemoteServiceException" in msg) {
                Log.e(TAG, "Caught RemoteServiceException: ", throwable)
            } else {
                defaultHandler?.uncaughtException(thread, throwable)
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Error while handling exception: ", ex)
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        private const val TAG = "MyExceptionHandler"
    }
}
