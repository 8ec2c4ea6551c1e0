/*
 * A weight saved while HealthApiServer is down must land in the upload queue, the
 * CloudUploadEntity rows reached through getPhoneHeartRateDao. It must be sent once the server is
 * back and the network is reported available.
 */
package com.transsion.common.api

import android.content.Context
import android.net.ConnectivityManager
import com.transsion.common.db.HealthDataBase
import com.transsion.common.utils.CloudUploadManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import replacement.HealthApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class OfflineQueueTest {

    @Test
    fun requestMadeOfflineIsQueuedAndSentWhenTheNetworkIsBack() {
        val app = ApiTestEnv.setUp()
        ApiTestEnv.signIn(app)
        val dao = HealthDataBase.getInstance().getPhoneHeartRateDao()
        // Emptied first so the assertion below sees only the request made here.
        dao.deleteAll()
        val server = ApiTestEnv.server
        // Kept so that the server restarts on the port RetrofitClient was pointed at.
        val port = server.port()

        server.shutdown()
        runBlocking { LoadDataUtil.saveWeightToRemote(71.5f) }
        assertEquals(listOf("user/ins/info"), dao.getAll().map { it.apiPath })

        server.start(port)
        CloudUploadManager.init(app)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Calls onAvailable on every network callback registered with the shadow
        // ConnectivityManager.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(cm.activeNetwork!!) }

        ApiTestEnv.waitUntil { dao.getAll().isEmpty() }
        assertEquals("71.5", server.rows(HealthApiServer.WEIGHT).single().get("weight").asString)
    }
}
