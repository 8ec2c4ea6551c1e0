package settings

/** Settings of a fused location request: the smallest displacement in metres between updates. */
data class LocationSettings(val smallestDisplacement: Float = 0f)
