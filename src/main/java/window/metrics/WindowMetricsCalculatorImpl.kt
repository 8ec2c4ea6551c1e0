/*
 * Computes an activity's window bounds and insets, choosing the platform path by SDK level, and
 * packages both into a WindowMetrics. On API 30 and above, bounds come from the system's maximum
 * window metrics and insets from a helper. On older releases, bounds are the full real display
 * size and insets come from an empty builder. The nested objects hold no state and are reached
 * only through the single public method.
 */
package window.metrics

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.window.layout.WindowMetricsCalculator
import app.coloranim.WindowInsetsCompat

/**
 * Implementation of [WindowMetricsCalculator] for applications with [Activity]s.
 *
 */
internal object WindowMetricsCalculatorImpl : WindowMetricsCalculator {
    // Window insets type masks
    private val insetsTypeMasks = listOf(1, 2, 4, 8, 16, 32, 64, 128)

    override fun a(activity: Activity): WindowMetrics {
        val currentWindowBounds: Rect
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            currentWindowBounds = Api30Impl.computeWindowBounds(activity)
        } else {
            currentWindowBounds = Api16Impl.computeWindowBounds(activity)
        }
        val windowInsetsCompat: WindowInsetsCompat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowInsetsCompat = Api30Impl.computeWindowInsets(activity)
        } else {
            // Below API 30 no insets are read; the insets come from a new builder with nothing
            // set, which is BuilderImpl29 on Q and BuilderImpl20 on earlier releases.
            windowInsetsCompat = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsCompat.BuilderImpl30()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowInsetsCompat.BuilderImpl29()
            } else {
                WindowInsetsCompat.BuilderImpl20()
            }).build()
        }
        return WindowMetrics(
            z2.Bounds(currentWindowBounds),
            windowInsetsCompat = windowInsetsCompat
        )
    }
    @RequiresApi(Build.VERSION_CODES.R)
    private object Api30Impl {


        fun computeWindowBounds(activity: Activity): Rect {
            // maximumWindowMetrics gives the largest area the window could occupy, not its current
            // size.
            val windowMetrics =
                activity.getSystemService(WindowManager::class.java).maximumWindowMetrics
            return windowMetrics.bounds
        }

        fun computeWindowInsets(activity: Activity): WindowInsetsCompat {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                throw Exception("Incompatible SDK version")
            }
            return b3.WindowInsetsHelperApi30.currentWindowInsets(activity)
        }
    }

    @Suppress("DEPRECATION")
    private object Api16Impl {
        fun computeWindowBounds(activity: Activity): Rect {
            val display: Display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            // getRealSize includes system decor areas and the rect starts at the origin, so a
            // 1080x2340 panel yields Rect(0, 0, 1080, 2340).
            display.getRealSize(size)
            return Rect(0, 0, size.x, size.y)
        }
    }
}
