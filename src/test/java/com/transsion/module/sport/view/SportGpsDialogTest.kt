/*
 * Checks the dialog shown when location is off, built as the workout screen builds it. show()
 * makes a fresh SportAccessFineDialog in a plain AppCompatActivity and idles the main looper so
 * the dialog exists. Its positive action opens the system location settings and dismisses itself.
 * The first dialog checks the message, the positive button and the dismissal. The second checks
 * that cancel calls cancelAction once and closes.
 */
package com.transsion.module.sport.view

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.transsion.common.utils.openLocationSettings
import com.transsion.module.sport.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The workout's GPS-off dialog: "go to settings" opens the location settings, cancel just closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SportGpsDialogTest {
    @Test
    fun settingsButtonOpensLocationSettingsAndCancelCloses() {
        holder.ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This counts calls to cancelAction, so the test can check it ran exactly once.
        var cancelled = 0
        // As SportRunningRecordActivity builds it when location is off.
        fun show() = SportAccessFineDialog(
            SportAccessFineDialog.DialogParams(
                {
                    // Opens the location settings first and then dismisses, so the started intent
                    // and the dismissal are both checked below.
                    openLocationSettings(activity)
                    it.dismiss()
                },
                cancelAction = { cancelled++ },
                titleRes = R.string.sport_gps_and_accessfine_tip,
                R.string.common_cancel,
            )
        ).also {
            it.show(activity.supportFragmentManager, "gps_not_enable")
            // Idling the looper runs the fragment transaction, so dialog is non-null when read.
            shadowOf(Looper.getMainLooper()).idle()
        }

        val dialog = show()
        val window = dialog.dialog!!
        assertEquals(
            activity.getString(R.string.sport_gps_and_accessfine_tip),
            window.findViewById<TextView>(R.id.tv_message).text.toString()
        )
        window.findViewById<TextView>(R.id.tv_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The started intent's action must be the system's location-source settings action.
        val started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.action)
        // A dismissed DialogFragment is no longer added to its manager.
        assertFalse(dialog.isAdded)

        // A new dialog is needed because the first one was dismissed.
        val second = show()
        second.dialog!!.findViewById<TextView>(R.id.tv_Negative).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, cancelled)
        assertFalse(second.isAdded)
    }
}
