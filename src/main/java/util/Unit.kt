package util

import android.content.res.Resources

/** This many dp in pixels, rounded (e.g. 124 dp at density 3 is 372 px). */
val Float.unit: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
