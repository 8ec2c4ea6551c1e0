package util

import android.content.res.Resources

/** [dp] in pixels on the system display density, rounded. */
fun dipToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
