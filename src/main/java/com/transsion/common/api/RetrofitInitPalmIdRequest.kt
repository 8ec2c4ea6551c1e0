/*
 * Supplies the palm id string by delegating to PalmIDUtil.getPalmId when invoked.
 */
package com.transsion.common.api

class RetrofitInitPalmIdRequest {
    suspend operator fun invoke(): String = PalmIDUtil.getPalmId()
}
