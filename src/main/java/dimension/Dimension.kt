package dimension

import android.content.res.Resources

/** This many dp in pixels on the current screen, rounded. */
fun Int.pxFromIntDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
