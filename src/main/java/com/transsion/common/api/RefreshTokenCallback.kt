/*
 * Callback for a token refresh that writes its result into refs owned by the caller. On success it
 * stores the token and sets statusRefreshed. On failure it stores only the error code. Both paths
 * then cancel the job held in jobRef.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import com.transsion.palmsdk.PalmID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

class RefreshTokenCallback(
    private val tokenRef: Ref.ObjectRef<String?>,
    private val statusRef: Ref.IntRef,
    private val jobRef: Ref.ObjectRef<Job?>,
    private val errorCodeRef: Ref.IntRef
) : PalmID.Callback<String> {
    override fun onSuccess(t: String?) {
        LogUtil.info("refreshToken onSuccess palmTokenInfo:$t")
        tokenRef.element = t
        statusRef.element = PalmIDUtil.statusRefreshed
        jobRef.element?.cancel()
    }

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        LogUtil.info("refreshToken onFailure errorCode:$errorCode errorMessage:$errorMessage")
        // statusRef is left unchanged here, so only errorCodeRef shows that the refresh failed.
        errorCodeRef.element = errorCode
        jobRef.element?.cancel()
    }
}
