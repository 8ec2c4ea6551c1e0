/*
 * Launches OutputPermissionActivity and checks that it asks only for ACTIVITY_RECOGNITION. It
 * feeds a granted or denied result into onRequestPermissionsResult and reads the result the
 * activity sets. Both answers give RESULT_OK with the answer in the "isGrant" extra. A denial
 * keeps the activity open with its dialog added until the dialog is dismissed; a grant finishes it
 * at once.
 */
package com.transsion.module.health.view.activity

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The activity-recognition request returns the answer; a refusal shows the settings dialog first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OutputPermissionActivityTest {

    private fun answer(granted: Boolean): OutputPermissionActivity {
        val controller = Robolectric.buildActivity(OutputPermissionActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // Robolectric records the request made during setup. Its requestCode and permission array
        // are passed back unchanged, so they match what the activity asked for.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACTIVITY_RECOGNITION), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default is the opposite of the expected answer, so a missing extra fails the check
        // whichever answer was given.
        assertEquals(granted, shadowOf(activity).resultIntent.getBooleanExtra("isGrant", !granted))
        return activity
    }

    @Test
    fun refusalShowsTheDialogAndGrantFinishes() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val refused = answer(false)
        // On refusal the result is already set, yet the activity stays open while the settings
        // dialog is added.
        assertTrue(refused.dialog.isAdded)
        assertFalse(refused.isFinishing)
        // Dismissing the dialog and draining the looper is what finishes the refused activity.
        refused.dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(refused.isFinishing)

        assertTrue(answer(true).isFinishing)
    }
}
