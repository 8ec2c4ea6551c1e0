/*
 * Shows BgProcessDialog through the showDialog extension as not cancelable, then presses its
 * positive button. It expects the dialog fragment to be removed and the RunAppBgActivity screen to
 * be started.
 */
package com.transsion.common.view

import androidx.appcompat.app.AppCompatActivity
import com.transsion.common.utils.showDialog
import com.transsion.common.view.activity.RunAppBgActivity
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BgProcessDialogTest {

    @Test
    fun showsUntilAButtonAndGoesToTheBackgroundGuide() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = BgProcessDialog()
        // The last argument is false here, and 134 expects the dialog not to be cancelable.
        dialog.showDialog(activity.supportFragmentManager, "bg_process", false)
        // Runs the posted fragment transaction so the dialog is created and shown before the
        // checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(dialog.dialog!!.isShowing)
        assertFalse(dialog.isCancelable)

        dialog.mBinding.positiveButton.performClick()
        // Lets the dismissal and activity start queued by the click run before checking them.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity pops the recorded intent, so it can be read only once.
        assertEquals(RunAppBgActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(activity.supportFragmentManager.findFragmentByTag("bg_process"))
    }
}
