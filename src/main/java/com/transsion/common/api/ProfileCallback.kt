/*
 * Receives the PalmID get-profile response and hands it back through shared Ref holders. The
 * parsed JSON or the error code is written first, then the job is cancelled so the waiting caller
 * stops early.
 */
package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import com.transsion.palmsdk.PalmID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class ProfileCallback(
    val result: Ref.ObjectRef<JSONObject?>,
    val job: Ref.ObjectRef<Job?>,
    val scope: CoroutineScope,
    val eCode: Ref.IntRef
) :
    PalmID.Callback<String> {

    override fun onFailure(errorCode: Int, errorMessage: String?) {
        LogUtil.info("getProfile onFailure:errorCode:$errorCode errorMessage:$errorMessage")
        // The code is stored before cancelling, so it is already set when the job ends.
        eCode.element = errorCode
        job.element?.cancel()
    }

    override fun onSuccess(response: String?){
        LogUtil.info("getProfile onSuccess")
        try {
            val jsonObject = JSONObject(response)
            // The parsed object stays stored even if reading xuanniaoId below throws.
            result.element = jsonObject
            val id = jsonObject.getString("xuanniaoId")
            if(id!=null){
                scope.launch (Dispatchers.IO){
                    PalmIDUtil.saveXuanniaoId(id)
                }
            }
        } catch (e: Exception) {
            LogUtil.info("getProfile onSuccess parse error:${e.message}")
        }
        job.element?.cancel()
    }
}
