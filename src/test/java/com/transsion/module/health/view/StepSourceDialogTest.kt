/*
 * Shows StepSourceDialog on a bare FragmentActivity with a phone name and a watch list in its
 * arguments. Through the dialog's binding it checks that the name, the watch adapter's data and
 * the content text are filled. It then checks that pressing the card button leaves no showing
 * dialog.
 */
package com.transsion.module.health.view

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The step-source dialog names the phone and lists the watches it was given. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StepSourceDialogTest {

    @Test
    fun listsPhoneAndWatches() {
        holder.ApplicationHolder.sApplication = org.robolectric.RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()

        val dialog = StepSourceDialog()
        // Arguments are set before show, so they are in place when the dialog builds its views.
        // The assertions below expect it to read them under exactly these two keys.
        dialog.arguments = Bundle().apply {
            putString("phone_name", "Phone X")
            putSerializable("watch_name_list", arrayListOf("Watch A", "Watch B"))
        }
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Phone X", dialog.mBinding.tvPhoneName.text.toString())
        val adapter = dialog.mBinding.rvDevice.adapter as health.ui.WatchTypeAdapter
        assertEquals(listOf("Watch A", "Watch B"), adapter.data)
        assertTrue(dialog.mBinding.tvContent.text.isNotEmpty())

        dialog.mBinding.btnCardview.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the click the dialog may be released (null) or still held but hidden; either
        // passes.
        assertTrue(dialog.dialog == null || !dialog.dialog!!.isShowing)
    }
}
