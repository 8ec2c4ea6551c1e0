/*
 * A thin wrapper that turns the zoom controls and the my-location button of a Google map on or off
 * by writing the SDK's UiSettings flags.
 */
package map.adapter

import com.google.android.gms.maps.UiSettings

/** The Google map's gesture and control settings. */
class UiSettingsAdapter(val uiSettings: UiSettings) {
    fun hideZoomControls() {
        uiSettings.isZoomControlsEnabled = false
    }

    fun hideMyLocationButton() {
        uiSettings.isMyLocationButtonEnabled = false
    }

    fun enableMyLocationButton() {
        uiSettings.isMyLocationButtonEnabled = true
    }

    fun enableZoomControls() {
        uiSettings.isZoomControlsEnabled = true
    }
}
