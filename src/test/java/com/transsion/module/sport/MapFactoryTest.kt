/*
 * Checks that the map factory still gives a working map view controller and a location provider on
 * a device without Google Play services. The Play services version is put into the app's meta-data
 * first, then the controller is taken through the full create-to-destroy lifecycle. The map-ready
 * callback never runs here, so no map is handed out. The factory's location provider must still
 * exist and report itself available.
 */
package com.transsion.module.sport

import android.app.Application
import android.os.Bundle
import map.adapter.MapFactory
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.LocationSettings

/** The map slot: without Google Play services the map view still comes up and a provider is made. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapFactoryTest {

    @Test
    fun mapViewAndLocationProviderWithoutPlayServices() {
        val app = RuntimeEnvironment.getApplication()
        // The app manifest's Play services version meta-data (reported to the manifest owner).
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        // Reuses the existing meta-data bundle when there is one, otherwise starts a new one, and
        // adds the version from the library's resource.
        info.metaData = (info.metaData ?: Bundle()).apply {
            putInt("com.google.android.gms.version", app.resources.getInteger(com.google.android.gms.common.R.integer.google_play_services_version))
        }
        val factory = MapFactory()
        // A controller must come back even with a null second argument and 0 as the third.
        val controller = factory.createMapView(app, null, 0)
        controller.onCreate(Bundle())
        controller.onStart()
        controller.onResume()
        var ready = false
        controller.getMapAsync { ready = true }
        // The callback has not run by the time the lifecycle goes on, so no map was delivered.
        assertFalse(ready)
        controller.onPause()
        controller.onStop()
        controller.onDestroy()
        // The provider comes from the same factory, with a location settings value of 0f.
        val provider = factory.createLocationProvider(app, LocationSettings(0f))
        assertNotNull(provider)
        assertTrue(provider.isAvailable())
    }
}
