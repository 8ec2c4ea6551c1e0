package display

import android.content.res.Resources

/**
 * Size conversions on the system display density (not the density a screen adapts to).
 */
object DisplayUtil {
    /** [dp] in pixels, rounded. */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
