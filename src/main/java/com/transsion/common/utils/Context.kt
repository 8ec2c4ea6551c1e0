package com.transsion.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

/** Opens this app's page in the system settings (permissions, battery, ...). */
fun Context.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

@JvmName("openAppSettingsOf")
fun openAppSettings(context: Context) = context.openAppSettings()

/** A tablet: the shorter screen side is at least 600dp. */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

@JvmName("isTabletOf")
fun isTablet(context: Context): Boolean = context.isTablet()

/** The current window is at least 600dp wide (tablet, or an unfolded foldable). */
fun Context.isLargeScreen(): Boolean = resources.configuration.screenWidthDp >= 600

/** The device has a hinge-angle sensor, so it can fold. */
fun isFoldable(context: Context): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return false
    val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return false
    return sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null
}

/** Width of the current window in dp. */
val Context.screenWidthDp: Float
    get() = resources.configuration.screenWidthDp.toFloat()

/** The system's night mode is on. */
fun Context.isDarkMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

@JvmName("isDarkModeOf")
fun isDarkMode(context: Context): Boolean = context.isDarkMode()

/** The app's string named [key], or [key] itself when there is no such string. */
fun getStringByKey(context: Context, key: String): String {
    val id = context.resources.getIdentifier(key, "string", context.packageName)
    return if (id != 0) context.getString(id) else key
}

/**
 * Saves [bitmap] as a PNG in the cache and opens the share sheet titled [title] for it; the file
 * is offered through the app's FileProvider (authority: the package name).
 */
fun shareBitmap(activity: Activity, bitmap: Bitmap, title: String) {
    val dir = File(activity.cacheDir, "share").apply { mkdirs() }
    val file = File(dir, "share.png")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val uri = FileProvider.getUriForFile(activity, activity.packageName, file)
    val intent = Intent(Intent.ACTION_SEND)
        .setType("image/png")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    activity.startActivity(Intent.createChooser(intent, title))
}

/** True when every one of the given runtime permissions is granted. */
fun Context.hasPermissions(vararg permissions: String): Boolean =
    permissions.all { androidx.core.content.ContextCompat.checkSelfPermission(this, it) == android.content.pm.PackageManager.PERMISSION_GRANTED }

/** A string of the running application's resources. */
fun getString(resId: Int): String = holder.ApplicationHolder.sApplication.getString(resId)

/** True while the system shows the dark theme. */
fun Context.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/** The app's string named [name], or [name] itself when there is no such string. */
fun Context.getStringByName(name: String): String = getStringByKey(this, name)

/** The application's string named [name] (see [getStringByKey]). */
fun getStringByName(name: String): String = getStringByKey(holder.ApplicationHolder.sApplication, name)

/** A tablet-sized screen (see [isPad]). */
fun Context.pad(): Boolean = isPad(this)

/** Opens this app's page in the system settings, where its permissions are turned on. */
fun Context.openSettingsPage() = openAppSettings()
