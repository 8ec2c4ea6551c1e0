/*
 * Holds small device and settings helpers. A persisted xlog on/off switch is stored in DataStore
 * under "use_x_log", defaults to false, and is read and written blocking. An OS-type check reads a
 * system property by reflection, and another helper looks up the system navigation bar height.
 */
package com.transsion.common.utils

import android.content.Context
import holder.ApplicationHolder
import com.transsion.baselib.utils.DataStoreUtil
import kotlinx.coroutines.runBlocking

/**
 * @PackageName com.transsion.common.utils
 */
object ToolsUtil {

    fun isPrintXLog(): Boolean {
        // Blocks the calling thread until DataStore answers, which is why LogUtil calls it on an
        // IO coroutine.
        return runBlocking { DataStoreUtil.output(ApplicationHolder.getApplication(), "use_x_log", false) }
    }

    fun setPrintXLog(isPrintXLog: Boolean) {
        runBlocking {
            DataStoreUtil.input(ApplicationHolder.getApplication(), "use_x_log", isPrintXLog)
        }
    }

    /** Whether the phone runs the maker's OS: its system property ro.tranos.type is set. */
    fun isTranOsType(): Boolean {
        val type = try {
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java)
                .invoke(null, "ro.tranos.type") as String?
        } catch (e: Exception) {
            null
        }
        // If the reflective call throws, the type counts as unset and this returns false.
        return !type.isNullOrEmpty()
    }

    fun getNavigationBarHeight(context: Context?): Int {
        var result = 0
        if (context != null) {
            val resources = context.resources
            val resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android")
            // An id of 0 means the system dimen was not found, so the result stays 0. A null
            // context also gives 0.
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

}
