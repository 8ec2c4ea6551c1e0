/*
 * Failure callback for the sleep request that only logs the parameters and the error text.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import java.util.TreeMap

/**
 * 失败
 */
private class UserRepositoryGetSleepFailure(private val map: TreeMap<String, Any?>) :
    (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("UserRepository#getSleep, request fail, params: ${map}, error: $it")
    }
}
