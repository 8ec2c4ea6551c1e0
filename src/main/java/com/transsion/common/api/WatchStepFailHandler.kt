/*
 * Logs a failed watch-step request with the parameter map and error message; because the map is a
 * TreeMap, the parameters print in sorted key order.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import java.util.TreeMap

class WatchStepFailHandler(private val map: TreeMap<String, Any>) : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("UserRepository#getWatchStep, request fail, params: $map, error: $it")
    }
}
