/*
 * Success callback for logout that accepts the result value and ignores it.
 */
package com.transsion.common.api

class LogoutSuccessHandler {
    suspend fun invoke(value: Any?) {
    }
}
