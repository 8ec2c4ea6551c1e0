/*
 * Stores a JSON payload as a tagged database record, sends it to the server, and deletes the
 * record once a response arrives. prepareBody must run first, because it fills both the JSON and
 * the request body. Each upload path inserts a record and marks its id in
 * CloudUploadManager.uploadingIds while the request is in flight. Every outcome then clears that
 * mark.
 */
package com.transsion.common.utils

import com.google.gson.Gson
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.CloudUploadEntity
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class CloudUploadRequest(val tag: String) {
    private var requestBody: RequestBody? = null
    private var json: String? = null
    private val gson: Gson by lazy {
        Gson()
    }

    fun prepareBody(any: Any) {
        json = gson.toJson(any)
        LogUtil.info("mJson:$json")
        requestBody = json!!.toRequestBody("application/json".toMediaType())
    }

    var onSuccess: ((Any?) -> Unit)? = null
    var onFailure: ((Exception) -> Unit)? = null

    suspend fun insertAndUpload() {
        // When prepareBody was never called, the record stores "{}" while requestBody stays null.
        val jsonContent = json ?: "{}"
        val insertId = EntityInserter.insertRecord(tag, jsonContent)
        CloudUploadManager.uploadingIds.add(insertId)
        LogUtil.error("insert  $insertId,$tag")
        requestInternal(insertId)
    }

    private suspend fun requestInternal(insertId: Long) {
        // When not logged in, the id leaves the in-flight set but the stored record is kept in the
        // database.
        if (!PalmIDUtil.isPalmLoggedIn()) {
            CloudUploadManager.uploadingIds.remove(insertId)
            return
        }

        UserRepository.request({
            return@request UserRepository.sendRequest(tag, requestBody)

        }, { data ->
            HealthDataBase.getInstance().getPhoneHeartRateDao().deleteById(insertId.toInt())
            CloudUploadManager.uploadingIds.remove(insertId)
            LogUtil.debug("request success delete $tag")
            onSuccess?.invoke(data)
        }, {
            // The third callback also deletes the record, and it reports null to onSuccess rather
            // than calling onFailure.
            HealthDataBase.getInstance().getPhoneHeartRateDao().deleteById(insertId.toInt())
            CloudUploadManager.uploadingIds.remove(insertId)
            LogUtil.debug("request success delete $tag")
            onSuccess?.invoke(null)
        }, {

            LogUtil.debug("request error id= $tag")
            // On error only the in-flight mark is cleared, so the stored record stays in the
            // database.
            CloudUploadManager.uploadingIds.remove(insertId)
        })
    }

    fun requestRandomDelay() {
        val jsonContent = json ?: "{}"

        val insertId = EntityInserter.insertRecord(tag, jsonContent)
        CloudUploadManager.uploadingIds.add(insertId)
        LogUtil.error("insert  $insertId,$tag")
        // Launch a coroutine in the global scope
        GlobalScope.launch(Dispatchers.IO) {
            // Introduce a random delay of up to 30 minutes
            val randomDelayMillis = Random.nextInt(1800) * 1000L
            delay(randomDelayMillis)
            // Perform the network request
            requestInternal(insertId)
        }
    }


    companion object EntityInserter {
        /**
         * Returns the new row id from the DAO; that Long is later narrowed with toInt() before
         * deleteById.
         */
        fun insertRecord(tag: String, jsonContent: String): Long {
            return HealthDataBase.getInstance().getPhoneHeartRateDao().insertAndReturnId(CloudUploadEntity(tag, jsonContent))
        }
    }


}
