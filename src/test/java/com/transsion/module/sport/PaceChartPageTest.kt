/*
 * Checks that the record detail's chart page turns a run's kilometre splits into a per-km list.
 * The chart fragment is attached to a plain fragment activity, then a two-kilometre run and its
 * two splits are pushed into the activity's detail view model. The list's adapter is set after the
 * page picks up the data, so the test idles the main looper until an adapter appears or 20 s pass,
 * then expects one row per split.
 */
package com.transsion.module.sport

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.module.sport.view.SportDetailChartFragment
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The record detail's chart page: a run's kilometre splits become the per-km list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaceChartPageTest {

    @Test
    fun splitsAreListedPerKilometre() {
        holder.ApplicationHolder.sApplication = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SportDetailChartFragment()
        // Committed now so the fragment's view and binding exist before the test reads the
        // recycler view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // Taken from the activity's provider, so it is one instance with any the fragment gets
        // from its activity's scope.
        val detail = ViewModelProvider(activity)[SportRunDetailViewModel::class.java]
        detail.motionRecord.value = MotionRecordEntity(1).apply {
            mStartTime = 1_700_000_000_000L; mDurationInSecond = 600; mTotalDistance = 2000
            // Two splits: km 1 in 290 s and km 2 in 310 s, making up the record's 600 s over 2000
            // m.
            oneKmRecords = mutableListOf(OneKmRecord(290, 1), OneKmRecord(310, 2))
        }
        // The splits are also pushed into their own live data, which holds what the per-km list is
        // built from.
        detail.oneKmRecordsLiveData.value = detail.motionRecord.value!!.oneKmRecords

        val recycler = fragment.binding!!.recyclerView
        // The wait fails the test once 20 s have passed with no adapter.
        val end = System.currentTimeMillis() + 20_000
        while (recycler.adapter == null) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("per-km list not built in time", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        // One row for each of the two splits.
        assertEquals(2, recycler.adapter!!.itemCount)
    }
}
