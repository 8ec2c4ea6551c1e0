package density

import android.app.Activity
import android.content.Context
import android.content.res.Resources

/**
 * Screen adaptation by width: makes a design width in dp (360 for most screens) fill the screen by
 * computing the density that maps it onto the real pixel width, and writes that density into the
 * resources of the activity and of the application.
 */
object ScreenDensityAdapter {
    /** The density values every adapted Resources gets. */
    class Config {
        var density = 0f
        var densityDpi = 0
        var scaledDensity = 0f
        var screenWidthDp = 0
        var screenHeightDp = 0
    }

    /** True once [adaptToWidth] has computed a [config]; until then nothing is rewritten. */
    @Volatile
    var densityOverride = false
    val config = Config()

    /**
     * Computes the density for [designDp] across the screen width (across the height when
     * [baseOnHeight]) and applies it to [activity] and its application.
     */
    fun adaptToWidth(activity: Activity, designDp: Int, baseOnHeight: Boolean) {
        if (designDp <= 0) return
        val system = Resources.getSystem().displayMetrics
        val metrics = activity.application.resources.displayMetrics
        val widthPixels = if (metrics.widthPixels > 0) metrics.widthPixels else system.widthPixels
        val heightPixels = if (metrics.heightPixels > 0) metrics.heightPixels else system.heightPixels
        val basePixels = if (baseOnHeight) heightPixels else widthPixels
        val density = basePixels.toFloat() / designDp
        // Keeps the user's font scale: the scaled density grows with the density.
        val fontScale = if (system.density > 0f) system.scaledDensity / system.density else 1f
        synchronized(config) {
            config.density = density
            config.densityDpi = (density * 160).toInt()
            config.scaledDensity = density * fontScale
            config.screenWidthDp = (widthPixels / density).toInt()
            config.screenHeightDp = (heightPixels / density).toInt()
        }
        densityOverride = true
        apply(activity.resources)
        setCustomDensity(activity.applicationContext)
    }

    /** Writes the adapted density into [context]'s resources again (after a system reset). */
    fun setCustomDensity(context: Context) {
        if (densityOverride) apply(context.resources)
    }

    private fun apply(resources: Resources) {
        val metrics = resources.displayMetrics
        metrics.density = config.density
        metrics.densityDpi = config.densityDpi
        metrics.scaledDensity = config.scaledDensity
        resources.configuration.screenWidthDp = config.screenWidthDp
        resources.configuration.screenHeightDp = config.screenHeightDp
    }
}
