/*
 * Animates drawing a polyline along a path by mapping a linear 0-100 ValueAnimator onto distance
 * travelled. Each frame turns progress into metres, walks the leg lengths to the current point,
 * interpolates inside the current leg and adds a polyline to the map. In dotted mode every frame
 * rebuilds the line from the path start and replaces the previous overlay. Otherwise a persistent
 * section remembers the last reached point, so each frame adds only the new stretch.
 */
package com.transsion.module.sport.maps.util

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.transsion.common.utils.LogUtil
import map.api.LatLng2
import map.api.MapInstance
import map.api.PolylineHandle as MapOverlay
import map.adapter.PolylineBuilder as ScalePanel

class PolylineAnimator(
    private val map: MapInstance,
    private val path: ArrayList<LatLng2>,
    private val config: ScalePanel,
    duration: Long,
    private val onProgress: ((Double, LatLng2) -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {

    private var overlay :MapOverlay ?=null
    private var lastProgress = 0f
    val animator = ValueAnimator.ofFloat(0f, 100f)
    /**
     * legs[i - 1] is the length from path[i - 1] to path[i]. The path must be non-empty, because
     * first() and last() are read on every frame.
     */
    private val legs = PathUtils.legLengths(path)
    private val totalLength = legs.sum()
    private val dot = config.dotted

    private var startSection = PathUtils.SectionEntity()
    init {
        val linearInterpolator = LinearInterpolator()
        animator.duration = duration
        animator.interpolator = linearInterpolator
        animator.addUpdateListener(this)
        LogUtil.debug("isDot $dot,duration = $duration")
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fract = animator.animatedValue as Float
        val b = (fract * totalLength / 100)
        val builder = config.copy()
        val legs = legs

        // Example with legs of 100 and 200 m at progress 50: the target is 150 m. The first vertex
        // is passed (leg becomes 100), then the ratio inside the second leg is (150 - 100) / 200 =
        // 0.25.
        val section = if (dot) PathUtils.SectionEntity() else startSection

        var b2 = section.leg
        builder.addPoint(section.points ?: path.first())
        var result: LatLng2? = null
        for (i in (section.index + 1) until path.size) {
            val b3 = section.leg
            val nextPoint = path[i]
            val b4 = legs[i - 1]
            b2 += b4
            if (b < b2) {
                val span = b - b3
                val ratio = span / b4
                result = PathUtils.interpolateGreatCircle(path[i - 1], nextPoint, ratio)
                builder.addPoint(result)
                section.points = result
                break
            } else {
                builder.addPoint(nextPoint)
                section.index = i
                section.points = nextPoint
                section.leg += b4
            }
        }
        // the whole path is covered, finish at its last point
        if (result == null) {
            builder.addPoint(path.last())
            result = path.last()
        }
        // Non-dotted mode reports the metres added since the previous frame; dotted mode always
        // reports 0.
        onProgress?.invoke(if (dot)0.0 else ((fract - lastProgress) * totalLength / 100), result)
        lastProgress = fract
        if (dot) {
            val overlay = map.addPolyline(builder)
            this.overlay?.remove()
            this.overlay = overlay
        } else {
            map.addPolyline(builder)
        }
    }


}
