/*
 * Logs a failed logout request's error message; as an object, one shared instance serves every
 * caller.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

object LogoutFailHandler : (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.error("request fail:$it")
    }
}
