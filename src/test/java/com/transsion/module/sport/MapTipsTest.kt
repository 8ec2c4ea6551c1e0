/*
 * Walks the workout map view model's tip line through three device states and checks the text and
 * the has-tips flag after each refresh. GPS switched off gives the no-GPS tip first. With GPS on
 * and only fine location granted, the background location tip shows. With background location
 * granted too, the tip is empty and the flag goes false. The main looper is idled after each
 * refresh so posted updates land before the checks.
 */
package com.transsion.module.sport

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.transsion.module.sport.viewmodel.MapViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The workout map's tip line: GPS off first, then the missing location permissions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapTipsTest {

    @Test
    fun tipsFollowGpsAndPermissions() {
        val app = RuntimeEnvironment.getApplication()
        holder.ApplicationHolder.sApplication = app
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val viewModel = MapViewModel(app)
        // Observing the flag keeps it active, so its value can be read back in the assertions.
        viewModel.hasTips.observeForever { }

        // No location permission is granted yet, but GPS being off is reported first.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        viewModel.updateTips(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.sport_no_gps_tracker_tips), viewModel.tips.value)
        assertEquals(true, viewModel.hasTips.value)

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Fine location alone is not enough; the background permission is still missing, so its
        // tip shows next.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.updateTips(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.sport_no_backgound_tips), viewModel.tips.value)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        viewModel.updateTips(app)
        shadowOf(Looper.getMainLooper()).idle()
        // Both permissions granted and GPS on leave nothing to show: an empty tip and no tips
        // flag.
        assertEquals("", viewModel.tips.value)
        assertEquals(false, viewModel.hasTips.value)
    }
}
