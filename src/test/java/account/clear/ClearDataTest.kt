/*
 * Tests the clear-data screen. A content provider registered under the authority the screen
 * queries returns three sync rows, whose string_id column holds a string resource id and whose
 * category column holds the item type. The screen lists two of those rows, records a tapped row as
 * selected, keeps existPassword after a successful result from the password step, and logs an
 * analytics event when Next is clicked.
 */
package account.clear

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import android.widget.ListView
import analytics.AnalyticsTracker
import app.account.AccountManager
import app.util.AnalyticsUtil
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.ClearDataActivity
import com.transsion.xuanniao.account.model.data.AccountRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The clear-data step before signing out: lists the cloud items, takes the choice, keeps a newly set password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClearDataTest {
    /** The cloud app's sync-state provider: contacts, block list and WLAN. */
    class SyncStateProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Ignores every query argument and returns the same three rows.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf("string_id", "category")).apply {
                // Resource ids are written as text because the cursor's columns hold strings.
                addRow(arrayOf("${R.string.xn_phone_num}", "1"))
                addRow(arrayOf("${R.string.xn_bind_phone}", "2"))
                // The category 3 row is the one the screen leaves out, as the count assertion
                // below expects.
                addRow(arrayOf("${R.string.xn_next}", "3"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun listsTheCloudItemsAndTakesTheChoice() {
        val app = RuntimeEnvironment.getApplication()
        // The authority must match the one the screen queries, or the list stays empty.
        Robolectric.setupContentProvider(SyncStateProvider::class.java, "tech.palm.cloud.CloudSyncStateProvider")
        // The account is saved before the screen is built, because the screen reads it on
        // creation.
        AccountManager.Holder.INSTANCE.saveAccount(app, AccountRes().apply { username = "user10001" })

        val activity = Robolectric.buildActivity(ClearDataActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)
        assertEquals(2, list.adapter.count) // WLAN is not listed
        // Tapping position 0 selects the first listed row, whose category is 1.
        list.performItemClick(null, 0, 0)
        assertEquals(1, activity.adapter.selected.size)
        assertEquals(1, activity.adapter.selected[0].category)

        // A password was set on the way: the account keeps it.
        activity.onActivityResult(2002, Activity.RESULT_OK, null)
        assertTrue(AccountManager.Holder.INSTANCE.getAccount(app).existPassword)

        AnalyticsUtil.host = "http://127.0.0.1:1" // Next signs out (SignOutTest): no account server here
        activity.findViewById<View>(R.id.next).performClick()
        assertTrue(AnalyticsTracker.get(activity).events.contains("logout_next_cl"))
    }
}
