/*
 * Fluent setters write into the wrapped MarkerOptions and return this for chaining. They cast
 * options to MarkerOptions, so they work only on builders made by createMarker.
 */
package map.adapter

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import map.api.LatLng2
import map.api.MarkerBuilderBase
import map.util.convert

class MarkerOptionsBuilder(options: MarkerOptions) : MarkerBuilderBase(options) {

    fun setIcon(icon: Bitmap): MarkerOptionsBuilder {
        (options as MarkerOptions).icon(BitmapDescriptorFactory.fromBitmap(icon))
        return this
    }

    fun setPosition(position: LatLng2): MarkerOptionsBuilder {
        (options as MarkerOptions).position(position.convert())
        return this
    }
}
