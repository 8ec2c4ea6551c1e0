package extensions

import android.content.res.Resources

/** dp to px on the system display metrics, unrounded (for radii, text sizes and offsets). */
fun Float.dpToPxSystem(): Float = this * Resources.getSystem().displayMetrics.density
