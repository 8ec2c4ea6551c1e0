package com.transsion.module.health.viewmodel

import android.os.Looper
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchBloodOxygenEntity
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The blood-oxygen page's bars: the latest watch readings, centred on seven slots, with date labels. */
@RunWith(RobolectricTestRunner::class)
// Own sandbox, so the database singleton is not shared with other tests.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.transsion.module.health.viewmodel"])
class BloodOxygenViewModelTest {

    @Test
    fun latestReadingsBecomeCentredBars() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        val dao = HealthDataBase.getInstance().getThreeCircleGoalDao()
        val day = 86_400_000L
        val t0 = 1_700_000_000_000L
        dao.insert(WatchBloodOxygenEntity(t0, 97, ""))
        dao.insert(WatchBloodOxygenEntity(t0 + day, 88, ""))
        dao.insert(WatchBloodOxygenEntity(t0 + 2 * day, 50, "")) // below 60: not shown

        val viewModel = BloodOxygenViewModel(app)
        val seen = mutableListOf<Boolean>()
        viewModel.hasRecords.observeForever { seen += it }
        viewModel.initData(false)
        val end = System.currentTimeMillis() + 5_000
        while (seen.lastOrNull() != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val bars = viewModel.barEntries.value!!
        assertEquals(7, bars.size)
        // Oldest first, centred: slots 3 and 4 hold the readings, the rest are empty bars.
        assertEquals(listOf(0f, 0f, 97f, 88f, 0f, 0f, 0f), bars.map { it.y })
        assertEquals((1..7).map { it.toFloat() }, bars.map { it.x })
        assertEquals(97, viewModel.entryDetailMap[3f]!!.value)
        assertEquals(t0 + day, viewModel.entryDetailMap[4f]!!.time)
        assertTrue(viewModel.dateLabels[2].isNotEmpty() && viewModel.dateLabels[0].isEmpty())
    }
}
