package com.transsion.healthlife.view

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.transsion.healthlife.lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recommended-goals dialog MainActivity shows: the goals it displays and its confirm button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecommendDialogFragmentTest {
    @Test
    fun showsTheStepGoalAndReportsTheConfirm() {
        // As App.attachBaseContext does before anything logs.
        holder.ApplicationHolder.sApplication = org.robolectric.RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val confirmed = mutableListOf<AlertDialog>()
        val fragment = RecommendDialogFragment()
        fragment.stepGoal = 8000
        fragment.listener = object : RecommendDialogListener {
            override fun onConfirm(dialog: AlertDialog) {
                confirmed += dialog
            }
        }
        fragment.show(activity.supportFragmentManager, "recommend_dialog")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.dialog as AlertDialog
        assertEquals("8000", dialog.findViewById<TextView>(R.id.tv_step_num)!!.text.toString())
        assertEquals("300", dialog.findViewById<TextView>(R.id.tv_kcal_num)!!.text.toString())
        assertEquals("30", dialog.findViewById<TextView>(R.id.tv_sport_time_text)!!.text.toString())
        assertEquals("steps", dialog.findViewById<TextView>(R.id.tv_step_unit)!!.text.toString())
        assertFalse(fragment.isCancelable)

        dialog.findViewById<android.view.View>(R.id.cv_know)!!.performClick()
        assertSame(dialog, confirmed.single())
    }
}
