// Stand-in for the maker's xlog file logger (not served): each line goes to logcat and is appended
// to the log file xlog/health.xlog under the app's files directory. The one logger of the app; the
// other names it was imported under (logger.Logger2, logger.FileLogger, x4.Logger, logging.Logger2,
// AppLog) point here.
package xlog

import android.content.Context
import android.util.Log
import holder.ApplicationHolder
import java.io.File
import java.io.FileWriter

object Logger2 {
    private const val TAG = "HealthLife.xlog"

    @Volatile
    private var logFile: File? = null

    @JvmStatic
    val instance: Logger2
        get() = this

    /** Opens the log file of the app [context]. */
    @JvmStatic
    fun create(context: Context) {
        val dir = File(context.filesDir, "xlog")
        dir.mkdirs()
        logFile = File(dir, "health.xlog")
    }

    /** Opens the log file of the running app if [create] has not yet. */
    @JvmStatic
    fun init(): Logger2 {
        if (logFile == null && ApplicationHolder.isSet()) create(ApplicationHolder.sApplication)
        return this
    }

    /** The file lines are appended to, or null before [create]. */
    @JvmStatic
    fun getLogFile(): File? = logFile

    fun log(level: Int, msg: String) {
        Log.println(level, TAG, msg)
        val file = logFile ?: return
        synchronized(this) {
            try {
                FileWriter(file, true).use { it.write(msg + "\n") }
            } catch (e: Exception) {
                Log.w(TAG, "write log file failed: $e")
            }
        }
    }

    fun log(msg: String) = log(Log.INFO, msg)

    @JvmStatic
    fun i(msg: String) = log(Log.INFO, msg)
}
