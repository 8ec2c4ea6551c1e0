/*
 * Stores three blood-oxygen readings an hour apart, opens BloodOxygenDataActivity and waits until
 * its bar chart has data. It then checks the bar values, their fill colours, the right axis range
 * and the marker text. The readings 95, 80 and 65 are expected at positions 2, 3 and 4 of seven
 * bars, with zero bars on either side. Each is expected to take the high, middle or low band
 * colour in that order.
 */
package com.transsion.module.health.view.activity

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.highlight.Highlight
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WatchBloodOxygenEntity
import com.transsion.module.health.R
import com.transsion.module.health.widget.BloodMarkerView
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The blood-oxygen page charts the latest readings (no "No readings yet"), each bar in its colour band, with a marker. */
@RunWith(RobolectricTestRunner::class)
// Own sandbox, so the database singleton is not shared with other tests.
@Config(application = android.app.Application::class, instrumentedPackages = ["com.transsion.module.health.view.activity"])
class BloodOxygenDataActivityTest {

    @Test
    fun chartsReadingsInColourBands() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        val dao = HealthDataBase.getInstance().getThreeCircleGoalDao()
        val t0 = 1_700_000_000_000L
        // Timestamps step by 3_600_000 ms, one hour, from t0; the third reading sits at t0 +
        // 7_200_000.
        listOf(95, 80, 65).forEachIndexed { i, v -> dao.insert(WatchBloodOxygenEntity(t0 + i * 3_600_000L, v, "")) }

        val controller = Robolectric.buildActivity(BloodOxygenDataActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        // The readings load before the window is shown, as on a phone.
        val activity = controller.create().start().postCreate(null).resume().get()
        val chart = activity.mBinding.bcBlood
        val end = System.currentTimeMillis() + 5_000
        // Waits up to 5 s of wall time, draining the looper and sleeping 20 ms so background
        // loading can post back. If barData is still null afterwards, reading the data set below
        // fails.
        while (chart.barData == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        controller.visible()
        shadowOf(Looper.getMainLooper()).idle()

        val set = chart.barData.getDataSetByIndex(0)
        assertEquals(View.GONE, activity.mBinding.tvNoData.visibility)
        // The three readings fill indices 2 to 4 of the seven bars, so entry 3 is the 80 reading.
        assertEquals(listOf(0f, 0f, 95f, 80f, 65f, 0f, 0f), set.values.map { it.y })
        // Each bar's fill is read as a GradientDrawable, and its colour list's default colour is
        // compared with the band colour resource.
        fun colourOf(i: Int) = (set.getFill(i).drawable as GradientDrawable).color!!.defaultColor
        assertEquals(activity.getColor(R.color.health_bloodoxy_high), colourOf(2))
        assertEquals(activity.getColor(R.color.health_bloodoxy_middle), colourOf(3))
        assertEquals(activity.getColor(R.color.health_bloodoxy_low), colourOf(4))
        // The right axis runs from 60 to 100, so the 65 bar sits just above the bottom.
        assertEquals(60f, chart.axisRight.axisMinimum)
        assertEquals(100f, chart.axisRight.axisMaximum)

        val marker = chart.marker as BloodMarkerView
        // refreshContent is called directly with the 80 entry. Only the value text is checked: the
        // entry's y followed by a percent sign.
        marker.refreshContent(set.getEntryForIndex(3), Highlight(4f, 80f, 0))
        assertEquals("80%", marker.findViewById<TextView>(R.id.tv_marker_value).text.toString())
    }
}
