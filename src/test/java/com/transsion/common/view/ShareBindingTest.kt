/*
 * Binds the generated AbstractShareBinding to a CommonShareViewModel with the activity as
 * lifecycle owner. It checks that, when signed out, the card shows the view model's nickname and
 * hides the share icon. The nickname comes from background work, so the test polls for up to 5 s
 * while draining the main looper, then forces the binding to apply its pending updates.
 */
package com.transsion.common.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding2.AbstractShareBinding
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareBindingTest {

    @Test
    fun shareCardShowsTheViewModelsNameAndLoginState() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = AbstractShareBinding.inflate(activity.layoutInflater, null, false)
        val viewModel = CommonShareViewModel(activity.application)
        // A lifecycle owner lets LiveData-bound expressions in the layout update the views.
        binding.lifecycleOwner = activity
        binding.setViewModel(viewModel)

        viewModel.loggedIn.value = false
        // Signed out, the view model loads the default user name in the background.
        val deadline = System.currentTimeMillis() + 5000
        // Stops when the nickname arrives or the 5 s deadline passes. On timeout, the assertions
        // below fail.
        while (viewModel.nickname.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper()
        // Applies the pending binding changes now rather than on a later frame.
        binding.executePendingBindings()

        assertEquals(viewModel.nickname.value, binding.healthText.text.toString())
        assert(binding.healthText.text.isNotEmpty())
        // With loggedIn false, the share icon is GONE.
        assertEquals(View.GONE, binding.shareIcon.visibility)
    }
}
