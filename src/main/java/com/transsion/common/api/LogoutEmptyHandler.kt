/*
 * Handles an empty logout response by only logging an error.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil

class LogoutEmptyHandler {
    suspend operator fun invoke() {
        LogUtil.error("request onDataEmpty")
    }
}
