/*
 * Handles a failed total distance request by logging the message at debug level only.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

private object GetRemoteTotalDistFailure: (String) -> Unit {
    override fun invoke(it: String) {
        LogUtil.debug("getRemoteTotalDist failure $it")
    }
}
