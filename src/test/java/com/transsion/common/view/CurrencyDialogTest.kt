/*
 * Fills a DialogBean with a title, a message, two button texts and two click listeners, then shows
 * CurrencyDialog through the top-level showDialog. It checks that the views show the bean's texts
 * and that pressing positive runs only the positive listener. The listeners dismiss the dialog
 * themselves, and afterwards the AlertDialog must be hidden and the fragment gone from the manager
 * under its tag.
 */
package com.transsion.common.view

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.transsion.common.R
import com.transsion.common.bean.DialogBean
import com.transsion.common.utils.showDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import holder.ApplicationHolder
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CurrencyDialogTest {

    @Test
    fun showsBeanAndReportsPressedButton() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pressed = mutableListOf<String>()
        val bean = DialogBean().apply {
            mTitle = "Reminder"
            mMessage = "Turn on notifications?"
            mPositiveButtonText = "Go"
            // Each listener receives the dialog and dismisses it itself.
            mPositiveOnClickListener = DialogClickListener { pressed += "positive"; it.dismiss() }
            mNegativeButtonText = "Cancel"
            mNegativeOnClickListener = DialogClickListener { pressed += "negative"; it.dismiss() }
        }
        val dialog = CurrencyDialog()
        // The bean is set before showing, so it is in place when the dialog builds its views.
        dialog.mDialogBean = bean
        showDialog(dialog, activity.supportFragmentManager, "post_notification_dialog", true)
        // Runs the pending transaction that creates and shows the dialog.
        ShadowLooper.idleMainLooper()

        // The !! relies on the idle above having created the dialog.
        val shown = dialog.alertDialog!!
        assert(shown.isShowing)
        assertEquals("Reminder", shown.findViewById<TextView>(R.id.tv_dialog_title)!!.text.toString())
        assertEquals("Turn on notifications?", shown.findViewById<TextView>(R.id.tv_dialog_message)!!.text.toString())
        assertEquals("Cancel", shown.findViewById<Button>(R.id.tv_dialog_negative)!!.text.toString())

        shown.findViewById<Button>(R.id.tv_dialog_positive)!!.performClick()
        // Lets the dismissal run so the fragment removal is committed before the checks.
        ShadowLooper.idleMainLooper()
        // The list holds only "positive", so the negative listener was never called.
        assertEquals(listOf("positive"), pressed)
        assertFalse(shown.isShowing)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("post_notification_dialog"))
    }
}
