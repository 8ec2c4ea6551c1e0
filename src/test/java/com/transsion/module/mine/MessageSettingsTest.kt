/*
 * Drives MessageSettingsActivity's reminder switch through the notification permission flow.
 * Turning the switch on must request POST_NOTIFICATIONS, which the test denies through
 * onRequestPermissionsResult. It then finds the CurrencyDialog tagged post_notification_dialog,
 * taps its positive button and expects the app's notification settings intent. Last, the message
 * detail row must start MessageDetailActivity.
 */
package com.transsion.module.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.Button
import android.widget.Switch
import com.transsion.common.view.CurrencyDialog
import com.transsion.module.mine.global.LibraryInitialize
import com.transsion.module.mine.view.activity.MessageDetailActivity
import com.transsion.module.mine.view.activity.MessageSettingsActivity
import holder.ApplicationHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageSettingsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * With the mine Initialize SPI run, the reminder switch asks for the notification permission;
     * a refusal shows the dialog that leads to the app's notification settings. The rows open
     * their sub-screens.
     */
    @Test
    fun reminderAsksForNotificationsAndRefusalLeadsToSettings() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        startKoin { androidContext(app) }
        LibraryInitialize().init(app)

        val activity = Robolectric.buildActivity(MessageSettingsActivity::class.java).setup().get()
        // Setting isChecked from code fires the switch's change listener just as a tap would, and
        // that starts the request.
        activity.findViewById<Switch>(R.id.switch_message).isChecked = true
        var request: org.robolectric.shadows.ShadowActivity.PermissionsRequest? = null
        // All 1500 rounds run; once the request is seen, sleeping stops, but each remaining round
        // still idles the looper.
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (request == null) request = shadowOf(activity).lastRequestedPermission
            if (request == null) Thread.sleep(20)
        }
        assertTrue(request!!.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))

        // The result goes through the deprecated activity callback, with a single denied entry
        // matching the one permission.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request!!.requestCode, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        // One idle lets the denial's posted work show the dialog before it is looked up by tag.
        ShadowLooper.idleMainLooper()

        // The cast throws if no CurrencyDialog is present under that tag, which fails the test.
        val dialog = activity.supportFragmentManager.findFragmentByTag("post_notification_dialog") as CurrencyDialog
        dialog.alertDialog!!.findViewById<Button>(com.transsion.common.R.id.tv_dialog_positive)!!.performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        // EXTRA_APP_PACKAGE carries this app's package, so the settings screen opens for this app.
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))

        // mBinding's detail row must start MessageDetailActivity by explicit component.
        activity.mBinding.messageDetailLayout.performClick()
        assertEquals(MessageDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
