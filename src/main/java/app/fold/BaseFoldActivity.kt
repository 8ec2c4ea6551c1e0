/*
 * Base activity that pins the font scale to 1.0 and forces a width-based screen density on its
 * resources. attachBaseContext swaps in a context whose configuration has fontScale 1.0. onCreate
 * and onConfigurationChanged both call applyScreenDensity, which tells ScreenDensityAdapter to
 * adapt and keeps exactly one component callback registered that reapplies the custom density on
 * configuration changes. onDestroy removes that last callback. getResources copies the adapter's
 * density values into the activity's and the application's metrics whenever an override is active
 * and the values differ. Sensor events are only logged.
 */
package app.fold

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.transsion.common.utils.LogUtil
import com.transsion.common.view.Factory2Wrapper
import density.ScreenDensityAdapter
import android.util.Log as AppLogger
import permission.PermissionHost
import java.util.Locale

open class BaseFoldActivity : PermissionHost(), SensorEventListener {
    /** The density callback registered last: it goes before the next one and at destroy. */
    private var densityCallback: ComponentCallbacks2? = null

    /**
     * With fontScale fixed at 1.0, sp text sizes ignore the system font-size setting; a null
     * newBase reaches super as null.
     */
    open override fun attachBaseContext(newBase: Context?) {
        var ctx: Context? = null

        if (newBase != null) {
            val configuration = newBase.resources.configuration.apply {
                fontScale = 1.0f
            }

            ctx = newBase.createConfigurationContext(configuration)
        }

        super.attachBaseContext(ctx)
    }

    /**
     * This runs on every resource lookup. Writes happen only while densityOverride is on and
     * densityDpi differs from the adapter's config, so once the values match, later calls just
     * return the resources.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val displayMetrics = resources.getDisplayMetrics()
        if (ScreenDensityAdapter.densityOverride) {
            val densityDpi = displayMetrics.densityDpi
            val config = ScreenDensityAdapter.config
            if (densityDpi != config.densityDpi) {
                AppLogger.i("ScreenDensityAdapter", "updResource: CONFIG.densityDpi = " + config.densityDpi)
                displayMetrics.density = config.density
                displayMetrics.densityDpi = config.densityDpi
                displayMetrics.scaledDensity = config.scaledDensity
                val configuration = resources.configuration
                configuration.screenWidthDp = config.screenWidthDp
                configuration.screenHeightDp = config.screenHeightDp
                // The application's resources are patched too, but only when the application
                // context is a different object from this activity.
                if (this.getApplicationContext() !== this) {
                    val appResources = this.getApplicationContext().resources
                    val appDisplayMetrics = appResources.displayMetrics
                    appDisplayMetrics.density = config.density
                    appDisplayMetrics.densityDpi = config.densityDpi
                    appDisplayMetrics.scaledDensity = config.scaledDensity
                    val appConfiguration = appResources.configuration
                    appConfiguration.screenWidthDp = config.screenWidthDp
                    appConfiguration.screenHeightDp = config.screenHeightDp
                }
            }
        }
        return resources
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        LogUtil.debug("BaseFoldActivity, onAccuracyChanged: $accuracy")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This runs after super, so the adapter works on the configuration the framework has just
        // applied.
        this.applyScreenDensity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // In a right-to-left locale the inflater gets a Factory2Wrapper around the AppCompat
        // delegate. It must be set before super.onCreate, because a LayoutInflater accepts a
        // factory only once.
        val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val inflater: LayoutInflater = getLayoutInflater()
            val factory = delegate as LayoutInflater.Factory2
            inflater.factory2 = Factory2Wrapper(factory)
        }
        super.onCreate(savedInstanceState)

        this.applyScreenDensity()
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the callback from the most recent applyScreenDensity call is still registered, so
        // only that one is removed.
        densityCallback?.let { unregisterComponentCallbacks(it) }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Only the first sensor value is logged; a null event logs null.
        val value = event?.values?.get(0)
        LogUtil.debug("BaseFoldActivity, onSensorChanged: $value")
    }

    fun applyScreenDensity() {
        // The one activity matched by its full class name adapts to the application's current
        // screenWidthDp instead of the fixed width 360.
        if (javaClass.name != "com.transsion.module.health.view.activity.SleepAboutActivity") {
            ScreenDensityAdapter.adaptToWidth(this, 360, false)
        }else {
            ScreenDensityAdapter.adaptToWidth(this, application.resources.configuration.screenWidthDp, false)
        }
        // This method runs from onCreate and from every onConfigurationChanged; each call
        // replaces the callback the call before registered.
        densityCallback?.let { unregisterComponentCallbacks(it) }
        this.registerComponentCallbacks(object : ComponentCallbacks2 {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Reapplies the custom density to the application context on every configuration
                // change, for as long as this callback stays registered.
                ScreenDensityAdapter.setCustomDensity(this@BaseFoldActivity.applicationContext)
            }

            override fun onLowMemory() {
                return
            }

            override fun onTrimMemory(level: Int) {
                return
            }
        }.also { densityCallback = it })
    }
}
