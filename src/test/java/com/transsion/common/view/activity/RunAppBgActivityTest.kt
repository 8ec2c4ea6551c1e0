/*
 * Starts RunAppBgActivity and checks its two guide items, then checks how a click on the first
 * item depends on the device brand. One brand gets the battery-optimisation exemption request for
 * this package. The other gets a CurrencyDialog whose positive button opens the app details
 * settings. It also checks that inflating the activity's layout through DataBindingUtil yields
 * BgProcessBinding. The brand is changed through ShadowBuild before each click to select the
 * branch.
 */
package com.transsion.common.view.activity

import android.provider.Settings
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.BgProcessBinding
import com.transsion.common.R
import com.transsion.common.view.CurrencyDialog
import holder.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RunAppBgActivityTest {

    @Test
    fun showsGuideAndOpensBatteryOptimisationSettings() {
        ApplicationHolder.sApplication = RuntimeEnvironment.getApplication()
        // The brand is set before the activity is built, and it leads the first click to the
        // exemption request.
        ShadowBuild.setBrand("Samsung")
        val activity = Robolectric.buildActivity(RunAppBgActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val binding = activity.mBinding
        assertEquals(activity.getString(R.string.common_bg_process_title), binding.itemOne.leftText)
        assertEquals(activity.getString(R.string.common_app_bg_alive), binding.itemTwo.leftText)
        assertEquals(View.VISIBLE, binding.itemOne.visibility)
        assertEquals(activity.getString(R.string.common_disenable), binding.itemOne.rightText)

        // The layout also binds through the modules' mappers, as DataBindingUtil callers do.
        val bound = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, R.layout.common_activity_run_app_bg, null, false)
        // DataBindingUtil must find a mapper for this layout, and the class check shows which
        // generated binding it maps to.
        assertEquals(BgProcessBinding::class.java, bound.javaClass)

        binding.itemOne.performClick()
        ShadowLooper.idleMainLooper()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.action)
        // The data URI names this app's package in the package: scheme.
        assertEquals("package:" + activity.packageName, request.dataString)

        // On a Xiaomi phone a dialog leads to the app's settings instead; its buttons read as text, not keys.
        ShadowBuild.setBrand("Xiaomi")
        // Moves the clock 600 ms so the throttled click listener accepts the second click.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        binding.itemOne.performClick()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("goToPermissionSettingDialog") as CurrencyDialog
        assertEquals("Not now", dialog.mBinding.negative.text.toString())
        dialog.mBinding.positive.performClick()
        // The positive button starts the app details settings at once, with no looper idle before
        // the check.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
