package app.util

/** Converts this many dp to pixels with the system display density (see [CommonUtils2.dipToPx]). */
fun Float.dpToPxSystem(): Int = CommonUtils2.dipToPx(this)
