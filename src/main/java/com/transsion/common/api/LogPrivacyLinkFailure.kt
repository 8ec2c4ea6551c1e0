/*
 * Logs a failed privacy link request's error message at debug level.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

fun logPrivacyLinkFailure(it: String) {
    LogUtil.debug("getPrivacyLink onFail $it")
}
