package options

/**
 * Options of a system location request: the smallest distance in metres between two updates,
 * and whether the fixes must be converted before they are drawn on the map.
 */
data class LocationOptions(val minDistance: Float = 0f, val needConvert: Boolean = true)
