/*
 * Checks that clicking the account centre's custom action-bar view shows a popup listing the
 * privacy-centre and sign-out options in that order. Picking the second option must close the
 * popup and start ClearDataActivity.
 */
package account.center

import android.app.Application
import android.widget.ListView
import com.transsion.xuanniao.account.R
import com.transsion.xuanniao.account.center.view.ClearDataActivity
import com.transsion.xuanniao.account.center.view.UserCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The account centre's action-bar button opens its options menu; "Sign out" goes to the sign-out step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserCenterMenuTest {
    @Test
    fun optionsMenuOpensTheSignOutStep() {
        val center = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        center.actionBar!!.customView.performClick()
        // The popup is read from the activity's field, so it must be set by the time the click
        // returns.
        val popup = center.popupWindow!!
        assertTrue(popup.isShowing)
        val list = popup.contentView.findViewById<ListView>(R.id.optionListView)
        assertEquals(listOf(center.getString(R.string.xn_privacy_center), center.getString(R.string.xn_logout_account)),
            (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Position 1 is the sign-out row, given the order asserted just above.
        list.performItemClick(null, 1, 1)
        assertFalse(popup.isShowing)
        // nextStartedActivity returns the intent Robolectric recorded from the click.
        assertEquals(ClearDataActivity::class.java.name, shadowOf(center).nextStartedActivity.component!!.className)
    }
}
