package com.transsion.module.sport.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import map.adapter.MapFactory
import map.api.MapController

/**
 * The sport screens' map widget: a [container] holding the map SDK's view (made by [MapFactory]),
 * under a [placeholder] that covers it until the map is ready.
 */
class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The SDK map view of this widget; the screens forward their lifecycle to it. */
    val mapView: MapController = MapFactory().createMapView(context, null, 0)

    /** Holds the SDK map view. */
    val container: FrameLayout = FrameLayout(context)

    /** Covers the map until it is ready. */
    val placeholder: View = View(context)

    init {
        container.addView(
            mapView.getMapView(),
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        addView(container, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(placeholder, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
