package com.transsion.module.sport.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.spi.sport.ISportTodayDistSpi
import com.transsion.module.sport.view.adapter.MonthSectionItem
import com.transsion.module.sport.view.adapter.SportEntityItem
import com.transsion.module.sport.view.adapter.SportMotionRecordListAdapter
import database.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.waitFor
import java.util.Calendar

/**
 * The records list, opened from the Run page's total distance: saved phone records grouped by month,
 * the sport-type filter, and a record row opening its detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SportRecordsListTest {


    private fun save(type: Int, start: Long, distance: Int) = DatabaseProvider.motionRecordDao().insert(MotionRecordEntity(type).apply {
        mStartTime = start; mEndTime = start + 600_000; mDurationInSecond = 600; mTotalDistance = distance; mCalories = 124
    })

    private fun android.view.View.texts(): List<String> =
        if (this is android.view.ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.text?.toString())

    /** Each shown row reads its own item: a record its type and distance, a month header its month. */
    private fun RecyclerView.assertRowsShowTheirItems(adapter: SportMotionRecordListAdapter) {
        adapter.data.toList().forEachIndexed { position, item ->
            val expected = when (item) {
                is SportEntityItem -> listOf(context.getString(com.transsion.module.sport.utils.SportResUtil.getSportNameRes(item.data.type)), "%.2f km".format(item.data.distance / 1000.0))
                else -> (item as MonthSectionItem).date.let { listOf("${it.month + 1}", "${it.year + 1900}") }
            }
            // A changed row binds on the main thread's next turn.
            waitFor("row $position to read $expected", 5_000) { row(position).texts().joinToString(" ").let { texts -> expected.all { texts.contains(it) } } }
        }
    }

    private fun RecyclerView.row(position: Int): android.view.View {
        measure(0, 0); layout(0, 0, 1080, 4000)
        waitFor("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun recordsGroupedByMonthFilteredAndOpened() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        // The Run page, as the Sport tab shows it; its total distance opens the list of its sport type.
        val host = Robolectric.buildActivity(permission.PermissionHost::class.java).also {
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val page = SportRunHomeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val type = page.getViewModel().sportType
        val otherType = if (type == 0) 1 else 0
        val thisMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 12) }
        val lastMonth = (thisMonth.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        save(type, thisMonth.timeInMillis, 2000)
        save(type, thisMonth.timeInMillis + 3_600_000, 970)
        save(otherType, thisMonth.timeInMillis + 7_200_000, 1100)
        // Last month's record is on its last day, at noon.
        save(type, thisMonth.timeInMillis - 86_400_000, 3000)
        // A watch record of this month stands beside the phone ones.
        DatabaseProvider.watchSportListDao().insert(
            WatchSportListEntity(thisMonth.timeInMillis + 10_800_000, thisMonth.timeInMillis + 11_400_000, 600, type, 900, 1500, 80, null, "", "watch")
        )

        page.binding!!.distanceText.performClick()
        waitFor("the list opened") { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(SportMotionRecordListActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(SportMotionRecordListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.transsion.module.sport.R.id.rv_motion_list)
        val adapter = list.adapter as SportMotionRecordListAdapter

        // Two months, newest first; the newest opens with its three records (two phone, one watch) of the page's type.
        waitFor("this month's records") { adapter.data.size == 5 }
        assertEquals(listOf(true, false, false, false, true), adapter.data.map { it is MonthSectionItem })
        assertEquals(1, adapter.data.count { (it as? SportEntityItem)?.data?.source == ISportTodayDistSpi.SportSource.WATCH })
        assertEquals(thisMonth.get(Calendar.MONTH), (adapter.data[0] as MonthSectionItem).date.month)
        assertEquals(lastMonth.get(Calendar.MONTH), (adapter.data[4] as MonthSectionItem).date.month)
        // Last month's header expands it.
        list.row(4).performClick()
        waitFor("last month's record") { adapter.data.size == 6 }
        list.assertRowsShowTheirItems(adapter)

        // The type filter: "all records" adds the other sport's record to this month.
        activity.mBinding.rootLayout.performClick()
        waitFor("the type popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
        val popupList = shadowOf(app).latestPopupWindow.contentView as RecyclerView
        val all = popupList.row(0)
        assertEquals(activity.getString(com.transsion.module.sport.R.string.sport_all_records), (all as TextView).text)
        all.performClick()
        waitFor("all records of this month") { adapter.data.count { it is SportEntityItem } == 4 }
        // Reused rows read their new records.
        list.assertRowsShowTheirItems(adapter)

        // A phone record's row opens its detail.
        list.row(2).performClick()
        assertEquals(SportRunningDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
