package com.transsion.common.api

import com.transsion.common.utils.LogUtil

/**
 * Callback handler for user info request failures.
 *
 * Logs the failure message.
 */
internal object UserRequestFailure : (String) -> Unit {

    override fun invoke(it: String) {
        // Logs only; as a singleton, it holds no state to reset.
        LogUtil.error("request fail:$it")
    }
}
