/*
 * Drives the Health tab's permission refusals in a Robolectric activity. The fragment is attached
 * to a plain FragmentActivity, and afterTargetDialog must send one request for activity
 * recognition and notifications. The test denies both through the activity. It then expects each
 * refusal's dialog in the fragment's child fragment manager, and expects DataStoreUtil's
 * notification refusal counter to read 1.
 */
package com.transsion.module.health.view.fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.StepEntity
import com.transsion.common.db.entity.WeightEntity
import com.transsion.common.flutter.CustomFlutterActivity
import com.transsion.spi.common.MainFragmentSpi
import holder.ApplicationHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.waitFor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.ServiceLoader

/** The permission results of the Health tab: refusals lead to their dialogs and the notification refusal is counted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HealthPermissionResultTest {


    @Test
    fun refusedPermissionsShowTheirDialogsAndCountTheRefusal() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Set before any fragment code runs, so the holder already refers to this sandbox's
        // application.
        ApplicationHolder.sApplication = app
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set on the activity before setup runs onCreate, so AppCompat widgets in the
        // fragment's layout can inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val fragment = HealthFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.afterTargetDialog(activity)
        // lastRequestedPermission is Robolectric's record of the latest permission request; both
        // permissions must arrive in one request and in this order.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(
            listOf(android.Manifest.permission.ACTIVITY_RECOGNITION, android.Manifest.permission.POST_NOTIFICATIONS),
            request.requestedPermissions.toList()
        )
        // Each grant result lines up with requestedPermissions by index, so this denies both
        // permissions at once.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED)
        )
        waitFor("both dialogs") {
            fragment.childFragmentManager.findFragmentByTag("activity_dialog") != null &&
                fragment.childFragmentManager.findFragmentByTag("post_notification_dialog") != null
        }
        // output returns the stored count, or 0L when nothing is stored; one denied notification
        // request must leave it at exactly 1L.
        waitFor("the counted refusal") {
            runBlocking { com.transsion.baselib.utils.DataStoreUtil.output(app, "post_notification_refuse_times", 0L) } == 1L
        }
    }
}
