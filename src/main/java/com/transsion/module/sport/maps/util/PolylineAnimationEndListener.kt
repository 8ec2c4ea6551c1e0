package com.transsion.module.sport.maps.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.core.graphics.drawable.toBitmap
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.isActive

class PolylineAnimationEndListener(
    private val polyline: MapAnimatedPolyline
): AnimatorListenerAdapter() {

    /**
     *  Replaces the start animation view with a marker
     *  once the polyline has finished drawing
     */
    override fun onAnimationEnd(animation: Animator) {
        // Once the scope is cancelled, the view is left untouched.
        if (!polyline.lifecycleScope.isActive) return

        val view = polyline.startAnimationView
        if (view != null) {
            try {
                if (view.drawable.intrinsicHeight == 0) {
                    // drawable has no size, leave the view as it is
                    return
                }
                // Rewind to the first frame so the bitmap taken below shows the start state.
                view.progress = 0f

                polyline.startPointCallback = polyline.replaceViewWithMarker(
                    view,
                    polyline.points.first(),
                    view.drawable.toBitmap(view.width, view.height)
                )
            } catch (e: Throwable) {

                LogUtil.debug("onAnimationEnd error $e")
            }
        }
    }

}
