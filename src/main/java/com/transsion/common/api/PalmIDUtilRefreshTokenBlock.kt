/*
 * Refreshes tokens through the PalmID SDK and hands the outcome back through Ref holders: the
 * callback fills in the token, status or error code and cancels the Job in job, while the caller
 * waits in a delay capped by PalmIDUtil.timeoutMillis.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import com.transsion.palmsdk.PalmID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.json.JSONArray

private suspend fun refreshTokenBlock(
    accessToken: Ref.ObjectRef<String?>,
    status: Ref.IntRef,
    job: Ref.ObjectRef<Job?>,
    eCode: Ref.IntRef
) {
    PalmIDUtil.palmID?.refreshToken(
        object : PalmID.Callback<String> {
            override fun onSuccess(result: String) {
                try {
                    // Expects a JSON array; first stops at the entry whose clientId matches
                    // PalmIDUtil.appName, and throws if none does, which the catch turns into
                    // statusFailed.
                    val jsonArray = JSONArray(result)
                    ((0 until jsonArray.length()).first { index ->
                        val data = jsonArray.getJSONObject(index)
                        if (data.optString("clientId") == PalmIDUtil.appName) {
                            accessToken.element = data.optString("accessToken")
                            status.element = PalmIDUtil.statusRefreshed
                            true
                        } else {
                            false
                        }
                    })
                } catch (exception: Exception) {
                    LogUtil.error("refreshToken error:".plus(exception))
                    status.element = PalmIDUtil.statusFailed
                } finally {
                    // Runs after both a successful match and a parse failure, so the waiting job
                    // is released either way.
                    job.element?.cancel()
                }
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                LogUtil.info("refreshToken onFailure:$errorCode")
                eCode.element = errorCode
                job.element?.cancel()
            }
        }
    )
    // Waits until the callback cancels the job or the timeout passes
    delay(PalmIDUtil.timeoutMillis)
}
