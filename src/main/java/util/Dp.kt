package util

import app.util.dpToPxSystem

/** This many dp in pixels with the system display density (as [dpToPxSystem]). */
val Float.dp: Int get() = dpToPxSystem()
