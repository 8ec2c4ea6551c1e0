/*
 * One end-to-end check of UpdateUtil.checkVersion. The installed version is set on the shadow
 * package manager, and HealthApiServer serves a remote-config document holding a release
 * description under UpdateUtil.configKey. updateDialogFactory is swapped for a recorder, and the
 * check runs against a bare Activity while the main looper is pumped until its callback answers.
 * The callback's result and the recorded offer are both asserted, then hasNewVersion is checked on
 * its own.
 */
package com.transsion.baselib.update

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import replacement.HealthApiServer
import holder.ApplicationHolder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateUtilTest {

    @Test
    fun updateCheckReadsItsConfigAndOffersTheNewerVersion() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.5.0"
        // Must match the property name that the document below is stored under.
        UpdateUtil.configKey = "version_config_lite"
        val server = HealthApiServer()
        val host = server.start()
        val release = """{"android":{"file_size":"12M","latest_version":"1.6.0","require_version":"1.0.0",
            "check_versions":{"1.5.0":{"force":true}},"update_desc":[]}}"""
        // The release JSON goes in as a string value under the key, not as a nested object.
        server.putDocument("config/remote", JsonObject().apply { addProperty("version_config_lite", release) }.toString())
        FirebaseRemoteConfig.getInstance().setConfigServer("$host/health/config/remote")
        val offered = mutableListOf<Pair<String, Boolean>>()
        // Records the offered latest_version and force flag instead of showing a dialog.
        UpdateUtil.updateDialogFactory = { _, android, force, _ -> offered += android.latest_version to force }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val result = AtomicReference<Pair<Int, Boolean>>()
        UpdateUtil.checkVersion(activity, true) { code, shown -> result.set(code to shown) }
        val end = System.currentTimeMillis() + 10_000
        // Pumps the main looper every 10 ms for up to 10 s; on a timeout result stays null and the
        // assertion below fails.
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals(0 to true, result.get())
        assertEquals(listOf("1.6.0" to true), offered)
        assertTrue(runBlocking { UpdateUtil.hasNewVersion(app) })
        server.shutdown()
    }
}
