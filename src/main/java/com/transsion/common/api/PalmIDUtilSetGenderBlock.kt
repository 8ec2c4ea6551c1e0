/*
 * Sends a gender update, given as an Int, to the PalmID profile endpoint and reports through Ref
 * holders: success sets setStatus to PalmIDUtil.statusRefreshed, failure writes the error code to
 * eCode, and both cancel the Job in job so the waiting caller stops early.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import com.transsion.palmsdk.PalmID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal suspend fun setGenderBlock(
    accessToken: String,
    gender: Int,
    setStatus: Ref.IntRef,
    job: Ref.ObjectRef<Job?>,
    eCode: Ref.IntRef
) {
    // setStatus is only written on success, so after a failure or a timeout it keeps whatever
    // value the caller gave it.
    PalmIDUtil.palmID?.request("/openapi/user/update-profile",
        accessToken,
        mutableMapOf("gender" to gender),
        object : PalmID.Callback<String> {
            override fun onSuccess(result: String) {
                LogUtil.info("setGender onSuccess:$result")
                setStatus.element = PalmIDUtil.statusRefreshed
                job.element?.cancel()
            }

            override fun onFailure(errorCode: Int, errorMessage: String) {
                LogUtil.info("setGender onFailure:errorCode$errorCode errorMessage:$errorMessage")
                eCode.element = errorCode
                job.element?.cancel()
            }
        })
    // Waits until the callback cancels the job or the timeout passes
    delay(PalmIDUtil.timeoutMillis)
}
