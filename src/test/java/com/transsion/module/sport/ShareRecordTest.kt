package com.transsion.module.sport

import android.app.Application
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Looper
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.MotionTrackerPart
import com.transsion.module.sport.view.SportRunShareActivity
import com.transsion.module.sport.view.SportTrackerShareFragment
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sharing a phone record: the share screen opens for a saved run and its tracker page shares an image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareRecordTest {

    @Test
    fun savedRunIsSharedAsAnImage() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        val start = 1_700_000_000_000L
        DatabaseProvider.motionRecordDao().insert(MotionRecordEntity(1).apply {
            mStartTime = start; mEndTime = start + 600_000; mDurationInSecond = 600
            mTotalDistance = 2000; mCalories = 124
            mGpsTrackers.add(MotionTrackerPart(start).apply {
                for (i in 0..2) mLocations.add(Location("gps").apply { latitude = 0.0; longitude = i * 0.009; time = start + i * 1000L })
            })
        })

        val activity = Robolectric.buildActivity(SportRunShareActivity::class.java,
            Intent(app, SportRunShareActivity::class.java).putExtra("id", start)).setup().get()
        var page: SportTrackerShareFragment? = null
        val end = System.currentTimeMillis() + 20_000
        while (page?.mSportRecordDetailViewModel?.motionRecord?.value == null) {
            shadowOf(Looper.getMainLooper()).idle()
            page = activity.supportFragmentManager.findFragmentByTag("f0") as SportTrackerShareFragment?
            assertTrue("record not loaded in time", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(start, page!!.mSportRecordDetailViewModel.motionRecord.value!!.mStartTime)

        page.binding!!.btnShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
