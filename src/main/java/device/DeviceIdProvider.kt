package device

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/** The device id sent in request headers: the system's ANDROID_ID of the app's context. */
object DeviceIdProvider {
    var context: Context? = null

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getId(): String =
        context?.let { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) } ?: ""
}
