package map.api

/** A point on the earth in degrees, independent of the map SDK that draws it. */
data class LatLng2(val latitude: Double, val longitude: Double)
