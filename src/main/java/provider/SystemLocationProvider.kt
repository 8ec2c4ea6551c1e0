/*
 * Wraps the GPS provider of LocationManager. startLocationUpdate registers one system listener on
 * the main looper; it stamps the time of each fix and passes the fix to every registered
 * LocationListener. The started flag makes start and stop idempotent, and the stamped time drives
 * isGpsLocating: a fix 3 s ago counts, one 6 s ago does not. A receiver for provider changes is
 * registered only while a GpsStatusListener is set, and on each change it reports the enabled and
 * locating state. destroy clears that listener.
 */
package provider

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.hasPermissions
import com.transsion.module.sport.maps.lcoation.GpsStatusListener
import com.transsion.module.sport.maps.lcoation.LocationListener
import com.transsion.module.sport.maps.lcoation.LocationProvider
import options.LocationOptions
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Location fixes from the system GPS provider (LocationManager), one request per second. [mode]
 * is the caller's provider kind, kept for the log. Tells a [GpsStatusListener] when the user
 * switches the GPS on or off.
 */
@SuppressLint("MissingPermission")
class SystemLocationProvider(
    private val context: Context,
    private val mode: Int,
    private val options: LocationOptions
) : LocationProvider {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Copy-on-write, so fixes can be delivered while listeners are being added or removed.
     */
    private val listeners = CopyOnWriteArraySet<LocationListener>()
    private var gpsStatusListener: GpsStatusListener? = null
    private var started = false
    /**
     * The elapsedRealtime of the last fix. 0 means none yet, which keeps isGpsLocating false until
     * the first fix.
     */
    private var lastFixElapsed = 0L

    private val systemListener = android.location.LocationListener { location: Location ->
        lastFixElapsed = SystemClock.elapsedRealtime()
        for (listener in listeners) {
            listener.onLocationUpdated(location)
        }
    }

    private val providerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            gpsStatusListener?.onGpsStatusChanged(isGpsEnabled(), isGpsLocating())
        }
    }

    override fun listeners(): CopyOnWriteArraySet<LocationListener> = listeners

    override fun startLocationUpdate(): Boolean {
        LogUtil.debug("system location start, mode=$mode")
        // When already started, returns true without a second request; the log line above still
        // runs every time.
        if (started) return true
        if (!context.hasPermissions("android.permission.ACCESS_FINE_LOCATION")) {
            return false
        }
        // Asks for an update every 1000 ms, filtered by options.minDistance metres. The default of
        // 0 applies no distance filter.
        locationManager.requestLocationUpdates(
            LocationManager.GPS_PROVIDER, 1000L, options.minDistance, systemListener, Looper.getMainLooper()
        )
        started = true
        return true
    }

    override fun stopLocationUpdate() {
        // started stays false when the permission check failed, so stop then does nothing.
        if (!started) return
        locationManager.removeUpdates(systemListener)
        started = false
    }

    override fun isAvailable(): Boolean =
        locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)

    override fun isGpsEnabled(): Boolean =
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** Locating: the GPS is on and a fix came within the last 5 seconds. */
    override fun isGpsLocating(): Boolean =
        isGpsEnabled() && lastFixElapsed > 0 && SystemClock.elapsedRealtime() - lastFixElapsed < 5000L

    override fun setGpsStatusListener(listener: GpsStatusListener?) {
        // Registers on the first non-null listener and unregisters when the listener is cleared.
        // Swapping one listener for another keeps the single registration.
        if (gpsStatusListener == null && listener != null) {
            context.registerReceiver(providerReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        } else if (gpsStatusListener != null && listener == null) {
            context.unregisterReceiver(providerReceiver)
        }
        gpsStatusListener = listener
    }

    override fun needConvert(): Boolean = options.needConvert

    override fun destroy() {
        // Clearing the status listener unregisters the provider-change receiver if it was
        // registered.
        super.destroy()
        setGpsStatusListener(null)
    }
}
