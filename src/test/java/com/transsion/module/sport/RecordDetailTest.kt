/*
 * Saves one phone run to the database and reads it back through the record detail view model,
 * checking the track, the splits and the summary figures. The run lasts 600 s over 2000 m, with
 * one GPS part of three points and two kilometre splits. Loading is keyed by the start time and
 * runs asynchronously, so the test idles the main looper until the loading flag drops, within 20
 * s. Then the route must be one three-point part, the splits must come back in order, and the
 * pace, distance and calories must show as formatted text.
 */
package com.transsion.module.sport

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.MotionTrackerPart
import com.transsion.common.db.entity.OneKmRecord
import com.transsion.module.sport.viewmodel.SportRunDetailViewModel
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The record detail: a saved phone run is read back with its track, splits and summary. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordDetailTest {

    @Test
    fun savedRunIsShownWithTrackSplitsAndPace() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        val start = 1_700_000_000_000L
        // Saved with start time, end time ten minutes later, 600 s duration, 2000 m and 124
        // calories.
        DatabaseProvider.motionRecordDao().insert(MotionRecordEntity(1).apply {
            mStartTime = start; mEndTime = start + 600_000; mDurationInSecond = 600
            mTotalDistance = 2000; mCalories = 124
            mGpsTrackers.add(MotionTrackerPart(start).apply {
                // Three points one second apart, 0.009 degrees of longitude apart on the equator,
                // about 1 km each.
                for (i in 0..2) mLocations.add(Location("gps").apply { latitude = 0.0; longitude = i * 0.009; time = start + i * 1000L })
            })
            // Each split keeps its time and index plus the point where that kilometre ended.
            oneKmRecords = mutableListOf(OneKmRecord(290, 1, 0.0, 0.009), OneKmRecord(310, 2, 0.0, 0.018))
        })

        // Built with an empty saved state, so the record comes only from the load call below.
        val viewModel = SportRunDetailViewModel(app, SavedStateHandle())
        // Observed so the summary is produced and can be read after loading.
        viewModel.summary.observeForever { }
        // The record is looked up by the start time it was saved with.
        viewModel.loadRecord(start, false)
        val end = System.currentTimeMillis() + 20_000
        while (viewModel.loadingFlow.value) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("detail not loaded in time", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
        // One more idle delivers any updates posted as the loading flag dropped.
        shadowOf(Looper.getMainLooper()).idle()

        // The single GPS part comes back as a single route line with all three points.
        assertEquals(3, viewModel.routeLiveData.value!!.single().size)
        assertEquals(listOf(290, 310), viewModel.oneKmRecordsLiveData.value!!.map { it.mTimeCost })
        // 600 s over 2 km: 5'00" per km.
        assertEquals("5'00\"", viewModel.summary.value)
        // 2000 m shows as kilometres with two decimals.
        assertEquals("2.00", viewModel.distance.value)
        // Calories are shown as a whole number, unchanged from the saved 124.
        assertEquals("124", viewModel.calories.value)
    }
}
