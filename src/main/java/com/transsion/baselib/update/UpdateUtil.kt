package com.transsion.baselib.update

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.baselib.utils.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * App update check. The config (key [configKey] of remote config, a [VersionConfig]) names the
 * latest and the required version; a newer latest version offers the update through
 * [updateDialogFactory], forced when this version is below the required one or its
 * check_versions level says so.
 */
object UpdateUtil {

    var buildType: String = "release"

    var configKey: String = "version_config"

    var upgradeDialog: Dialog? = null

    var updateQuitTextRes: Int = 0

    var updateCancelListener: DialogInterface.OnCancelListener? = null

    /** Shows the update dialog: context, release, forced, shown on every check. */
    var updateDialogFactory: ((Context, Android, Boolean, Boolean) -> Unit)? = null

    private const val KEY_LATEST_VERSION = "update_latest_version"

    @Volatile
    private var alwaysShow = false

    /** Checks now; [callback] gets 0 and whether an update was offered (2: config not fetched, 3: config unreadable). */
    fun checkVersion(activity: Activity, alwaysShow: Boolean, callback: ((Int, Boolean) -> Unit)?) {
        this.alwaysShow = alwaysShow
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(RemoteConfigCheckListener(remoteConfig, callback, activity, buildType != "release"))
    }

    /** The check at start: offers the update only when there is one. */
    suspend fun bgUpdate(activity: Activity, alwaysShow: Boolean, callback: ((Int, Boolean) -> Unit)?) {
        withContext(Dispatchers.Main) { checkVersion(activity, alwaysShow, callback) }
    }

    /** Runs the check with the fetched config (called by RemoteConfigCheckListener). */
    suspend fun checkUpdate(
        activity: Activity,
        config: VersionConfig,
        debugBuild: Boolean,
        versionConfig: String,
        callback: ((Int, Boolean) -> Unit)?
    ) {
        LogHelper.log("checkUpdate debug:$debugBuild config:$versionConfig")
        val android = config.android
        if (android == null) {
            callback?.invoke(3, false)
            return
        }
        DataStoreUtil.input(activity.applicationContext, KEY_LATEST_VERSION, android.latest_version)
        val current = appVersion(activity)
        val hasNew = compareVersions(android.latest_version, current) > 0
        if (hasNew) {
            withContext(Dispatchers.Main) {
                updateDialogFactory?.invoke(activity, android, isForce(android, current), alwaysShow)
            }
        }
        callback?.invoke(0, hasNew)
    }

    /** Offers [updateInfo] again (after "later" on a not forced update). */
    suspend fun showUpgradeDialog(context: Context, updateInfo: Android) {
        withContext(Dispatchers.Main) {
            updateDialogFactory?.invoke(context, updateInfo, isForce(updateInfo, appVersion(context)), false)
        }
    }

    /** Whether the last fetched config named a version newer than this one. */
    suspend fun hasNewVersion(context: Context): Boolean {
        val latest = DataStoreUtil.output(context.applicationContext, KEY_LATEST_VERSION, "")
        return latest.isNotEmpty() && compareVersions(latest, appVersion(context)) > 0
    }

    suspend fun checkUpdate(context: Context): Boolean = hasNewVersion(context)

    /** Opens the store page of the app for [version]. */
    suspend fun downloadUpdate(context: Context, version: String) {
        LogHelper.log("downloadUpdate $version")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }.onFailure { LogHelper.e("store page not opened: $it") }
    }

    private fun isForce(android: Android, current: String): Boolean =
        compareVersions(android.require_version, current) > 0 || android.check_versions?.get(current)?.force == true

    private fun appVersion(context: Context): String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: "0"

    /** Compares dotted versions number by number ("1.10.0" > "1.9.3"). */
    fun compareVersions(a: String?, b: String?): Int {
        val x = a.orEmpty().split('.', '-', '_').map { it.toIntOrNull() ?: 0 }
        val y = b.orEmpty().split('.', '-', '_').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }
}
