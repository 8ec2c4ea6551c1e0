package com.transsion.module.health.utils

import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.api.ApiTestEnv
import com.transsion.common.api.UserRepository
import com.transsion.common.db.HealthDataBase
import com.transsion.spi.common.SyncServerDataSpi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import replacement.HealthApiServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader

/** The sync SPI, as found by ServiceLoader, brings the profile and this month's weights home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["replacement"])
class ISyncServerDataTest {

    @Test
    fun syncsProfileAndMonthWeights() {
        val app = ApiTestEnv.setUp()
        val server = ApiTestEnv.server
        server.putProfile("""{"sex":"1","stature":"176"}""")
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        server.addRow(HealthApiServer.WEIGHT, """{"weightDate":"$day 07:30:00","weight":"68.5"}""")
        // 31 sleep items: one page of 30 and the last one on a second page.
        repeat(31) { server.addRow(HealthApiServer.SLEEP, """{"sleepDate":"$day","startTime":$it,"endTime":${it + 1},"totalTime":1,"type":1}""") }
        ApiTestEnv.signIn(app)

        val spi: SyncServerDataSpi = ServiceLoader.load(SyncServerDataSpi::class.java).firstOrNull()
            ?: ISyncServerData()
        runBlocking { spi.syncData(app) }
        // While the sync that sign-in started still runs, this call returns at once: wait for its month record.
        // A month whose weight fetch failed (the sign-in sync may run before the token is stored) keeps
        // hasWeight false, and the next sync retries it, as the app's next start would.
        val month = day.take(7)
        ApiTestEnv.waitUntil(60_000) {
            val record = HealthDataBase.getInstance().getPhoneBloodOxygenDao().getByKey(month)
            if (record != null && !record.hasWeight) runBlocking { spi.syncData(app) }
            record?.hasWeight == true
        }

        val height: Int = runBlocking { DataStoreUtil.output(app, "key_height", 0) }
        assertEquals(176, height)
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("$day 07:30:00")!!.time
        val weights = HealthDataBase.getInstance().getCityDao().getInRange(at, at + 1)
        assertTrue(weights.toString(), weights.any { (it as com.transsion.common.db.entity.WeightEntity).weight == 68.5f })
        assertTrue(HealthDataBase.getInstance().getPhoneBloodOxygenDao().getByKey(month)!!.hasWeight)
        assertEquals(31, runBlocking { UserRepository.getSleep(day, 1, 30) }!!.size)
    }
}
