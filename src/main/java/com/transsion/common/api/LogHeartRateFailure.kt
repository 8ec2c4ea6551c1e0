/*
 * Logs a failed heart-rate request along with its parameters and error message.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import java.util.TreeMap

fun logHeartRateFailure(
    map: TreeMap<String, Any>,
    it: String
) {
    LogUtil.error("UserRepository#getHeartRate, request fail, params: $map, error: $it")
}
