/*
 * Sends a birthday update to the PalmID profile endpoint with the given access token and reports
 * back through Ref holders: success sets setStatus to PalmIDUtil.statusRefreshed, failure stores
 * the error code in eCode, and either one cancels the Job in job.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import com.transsion.palmsdk.PalmID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun setBirthdayBlock(
    accessToken: String,
    birthday: String,
    setStatus: Ref.IntRef,
    job: Ref.ObjectRef<Job?>,
    eCode: Ref.IntRef
) {
    // If PalmIDUtil.palmID is null no request is sent, so nothing is written and the delay runs
    // the full timeout.
    PalmIDUtil.palmID?.request("/openapi/user/update-profile",
        accessToken,
        mutableMapOf("birthday" to birthday),
        object : PalmID.Callback<String> {
            override fun onSuccess(result: String) {
                LogUtil.info("setBirthday onSuccess:$result")
                setStatus.element = PalmIDUtil.statusRefreshed
                job.element?.cancel()
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                LogUtil.info("setBirthday onFailure:errorCode$errorCode errorMessage:$errorMessage")
                eCode.element = errorCode
                job.element?.cancel()
            }
        })
    // Waits until the callback cancels the job or the timeout passes
    delay(PalmIDUtil.timeoutMillis)
}
