/*
 * Runs AboutViewModel's update check against a local HealthApiServer that serves the remote-config
 * document. The installed version name and UpdateUtil.configKey are set first, and the release
 * JSON is stored under that key. Remote config is pointed at the server before handleClick runs.
 * The busy values from updateFlow are collected into a list while the main looper is idled; the
 * test then reads the toast and hasUpdate.
 */
package com.transsion.module.mine

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.transsion.baselib.update.UpdateUtil
import com.transsion.module.mine.viewmodel.AboutViewModel
import holder.ApplicationHolder
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import replacement.HealthApiServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AboutUpdateCheckTest {

    /** The update row checks the version: busy while checking, then "latest version" when current. */
    @Test
    fun updateRowChecksAndReportsTheLatestVersion() {
        val app = RuntimeEnvironment.getApplication()
        ApplicationHolder.sApplication = app
        // versionName is the installed version that the check compares with the release entry.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.6.0"
        UpdateUtil.configKey = "version_config_lite"
        val server = HealthApiServer()
        val host = server.start()
        // latest_version equals the installed 1.6.0 and require_version 1.0.0 is lower, so the
        // expected outcome is no update and the latest-version toast.
        val release = """{"android":{"file_size":"12M","latest_version":"1.6.0","require_version":"1.0.0",
            "check_versions":{},"update_desc":[]}}"""
        // The release JSON is stored as a string value under version_config_lite, the same key
        // given to UpdateUtil.configKey.
        server.putDocument("config/remote", JsonObject().apply { addProperty("version_config_lite", release) }.toString())
        FirebaseRemoteConfig.getInstance().setConfigServer("$host/health/config/remote")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = AboutViewModel(app)
        val busy = mutableListOf<Boolean>()
        // Collection starts before handleClick, so the first busy value, true, is recorded along
        // with the later false.
        viewModel.viewModelScope.launch { viewModel.updateFlow.collect { busy += it } }

        viewModel.handleClick(activity)
        val end = System.currentTimeMillis() + 10_000
        // The loop stops after two values or ten seconds; it does not fail by itself, so a timeout
        // shows up in the assertion below.
        while (busy.size < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals(listOf(true, false), busy)
        assertEquals("You already have the latest version", ShadowToast.getTextOfLatestToast())
        assertEquals(false, viewModel.hasUpdate.value)
        server.shutdown()
    }
}
