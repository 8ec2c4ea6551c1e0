/*
 * Wraps PolylineOptions as a PolylineBase with chainable setters. Points are added one at a time
 * before addPolyline puts the line on the map. Every builder gets round start and end caps at
 * construction.
 */
package map.adapter

import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import map.api.LatLng2
import map.api.PolylineBase
import map.util.convert

class PolylineBuilder(val mOptions: PolylineOptions) : PolylineBase() {
    init {
        mOptions.startCap(RoundCap()).endCap(RoundCap())
    }

    /**
     * Copies only colour, width and pattern, so the copy starts with no points. Its round caps
     * come back through init.
     */
    override fun copy(): PolylineBuilder {
        val polylineOptionsCopy = PolylineOptions().apply {
            color(mOptions.color)
            width(mOptions.width)
            pattern(mOptions.pattern)
        }
        return PolylineBuilder(polylineOptionsCopy)
    }

    fun addPoint(latLng: LatLng2) {
        mOptions.add(latLng.convert())
    }

    fun setColor(color: Int): PolylineBuilder {
        mOptions.color(color)
        return this
    }

    fun setDotted(): PolylineBuilder {
        dotted = true
        // Dots separated by 20-pixel gaps, repeated along the line.
        mOptions.pattern(arrayListOf<PatternItem>(Dot(), Gap(20f)))
        return this
    }

    fun setWidth(widthPx: Float): PolylineBuilder {
        mOptions.width(widthPx)
        return this
    }

}
