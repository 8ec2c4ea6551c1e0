package utils

import android.content.res.Resources

/** dp to pixels with the system display density, rounded to the nearest pixel. */
fun Float.dpToPxSystem(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
