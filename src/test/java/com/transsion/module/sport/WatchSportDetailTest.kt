package com.transsion.module.sport

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.module.sport.utils.spi.SportEntityConverter
import com.transsion.module.sport.view.SportWatchDetailActivity
import com.transsion.module.sport.view.SportWatchShareActivity
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import sport.databinding.SportLayoutWatchDetailOneBinding
import java.util.concurrent.TimeUnit

/** A watch sport record: its detail opens from the records list's extra and shows it; its share screen shares an image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchSportDetailTest {
    private lateinit var app: Application
    private val start = 1_700_000_000_000L
    private val record = WatchSportListEntity(
        start, start + 1_800_000, 1800, 1, 4200, 5230, 310, listOf(120, 150, 141), "AA:BB:CC:DD:EE:FF", "Watch", 0
    )

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun detailShowsStoredWatchRecordAndOpensItsShare() {
        DatabaseProvider.watchSportListDao().insert(record)
        // The records list's row holds the record in its common form and passes it as KEY_WACTH.
        val row = SportEntityConverter.fromWatchSport(record)
        val activity = Robolectric.buildActivity(SportWatchDetailActivity::class.java,
            Intent(app, SportWatchDetailActivity::class.java).putExtra("KEY_WACTH", row)).setup().get()

        val stub = activity.binding.commonStub
        assertNotNull("a run shows the common detail", stub.root)
        val detail = SportLayoutWatchDetailOneBinding.bind(stub.root)
        val shown = { detail.valueTexts.map { it.text?.toString() } }
        idleUntil { shown()[1] == "5.23" && shown()[7] == "150" }
        // Distance, duration, pace, calories, steps, average and highest heart rate.
        assertEquals(listOf("5.23", "00:30:00", "5'44\"", "310", "4200", "137", "150"), shown().drop(1))

        assertEquals(android.view.View.VISIBLE, activity.binding.titleBar.leftView.visibility)
        activity.binding.titleBar.leftView.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(SportWatchShareActivity::class.java.name, share.component!!.className)
        assertEquals(record, share.getParcelableExtra<WatchSportListEntity>("data"))
    }

    @Test
    fun shareBuildsAndSharesAnImage() {
        val activity = Robolectric.buildActivity(SportWatchShareActivity::class.java,
            Intent(app, SportWatchShareActivity::class.java).putExtra("data", record)).setup().get()
        var page: SportWatchShareActivity.SportWatchMontainShareFragment? = null
        idleUntil {
            page = activity.supportFragmentManager.findFragmentByTag("share") as? SportWatchShareActivity.SportWatchMontainShareFragment
            page?.binding != null && page!!.shareViewModel.distance.value == "5.23"
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        assertEquals("5.23", page!!.shareViewModel.distance.value)
        assertEquals("Steps", page!!.shareViewModel.stepTitle.value)

        page!!.binding!!.shareCard.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        assertNotNull(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }
}
