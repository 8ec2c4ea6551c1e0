/*
 * Sends the get-profile request and then waits up to PalmIDUtil.timeoutMillis. Results arrive only
 * through the Ref holders that ProfileCallback fills.
 */
package com.transsion.common.api

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONObject

internal suspend fun suspendCancellableCoroutine(accessToken: String,result: Ref.ObjectRef<JSONObject?>,job: Ref.ObjectRef<Job?>,scope: CoroutineScope,eCode: Ref.IntRef){
    // If palmID is null, nothing is sent, but the full delay still runs.
    PalmIDUtil.palmID?.request(
        "/openapi/user/get-profile",
        accessToken,
        null,
        ProfileCallback(result, job, scope, eCode)
    )
    //等待回调取消job，否则超时后返回
    delay(PalmIDUtil.timeoutMillis)
}
