package map.util

import com.google.android.gms.maps.model.LatLng
import map.api.LatLng2

/** The Google Maps form of this point. */
fun LatLng2.convert(): LatLng = LatLng(latitude, longitude)
