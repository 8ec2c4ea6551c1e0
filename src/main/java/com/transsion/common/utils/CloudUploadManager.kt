package com.transsion.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import com.transsion.common.api.PalmIDUtil
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The offline upload queue: every CloudUploadRequest is first stored as a CloudUploadEntity row.
 * Rows whose request failed (no network, server error, signed out) stay; they are sent again when
 * the network comes back or an upload is triggered, and deleted once the server took them.
 */
object CloudUploadManager {

    /** Row ids being sent right now, so a row is not sent twice at once. */
    val uploadingIds: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    @Volatile
    private var uploaded = false

    private val mutex = Mutex()

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /** false: there is new data to send, so the next trigger sends the queue. */
    fun setUploaded(value: Boolean) {
        uploaded = value
    }

    /** Sends the queue, unless everything was sent already and [force] is false. */
    fun triggerUpload(force: Boolean) {
        if (!force && uploaded) return
        GlobalScope.launch(Dispatchers.IO) { uploadPending() }
    }

    private var watched: ConnectivityManager? = null

    /** Watches the network of [context]'s application: when it is back, the queue is sent. */
    @Synchronized
    fun init(context: Context) {
        val manager = context.applicationContext.getSystemService(ConnectivityManager::class.java) ?: return
        if (manager === watched) return
        networkCallback?.let { old -> runCatching { watched?.unregisterNetworkCallback(old) } }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                LogUtil.info("CloudUploadManager network available")
                triggerUpload(true)
            }
        }
        manager.registerDefaultNetworkCallback(callback)
        networkCallback = callback
        watched = manager
    }

    /** Sends every stored row once; returns how many the server took. */
    suspend fun uploadPending(): Int = mutex.withLock {
        if (!PalmIDUtil.isPalmLoggedIn()) return@withLock 0
        val dao = HealthDataBase.getInstance().getPhoneHeartRateDao()
        var sent = 0
        var failed = 0
        for (entity in dao.getAll().toList()) {
            val id = entity.id.toLong()
            val path = entity.apiPath ?: continue
            if (!uploadingIds.add(id)) continue
            val body = (entity.json ?: "{}").toRequestBody("application/json".toMediaType())
            UserRepository.request({ UserRepository.sendRequest(path, body) }, {
                dao.deleteById(id.toInt())
                sent++
            }, {
                dao.deleteById(id.toInt())
                sent++
            }, {
                LogUtil.debug("CloudUploadManager upload error $path: $it")
                failed++
            })
            uploadingIds.remove(id)
        }
        uploaded = failed == 0
        LogUtil.info("CloudUploadManager uploaded $sent, failed $failed")
        sent
    }
}
