/*
 * Plays a route-drawing animation over a map. setRouteData flattens the route segments into
 * points, collects a point every 1000 distance units and builds one sequential AnimatorSet of
 * PolylineAnimator pieces, with dotted links across gaps between segments. start clears the map,
 * bounces in a looping Lottie start view and then runs the set. Each progress callback moves a
 * pulsing point view and, once 1000 units are covered, draws a numbered icon at the next collected
 * point. Icons appear as overlay views in the container, bounce, and then become real map markers;
 * when the set ends, the end icon is placed. reset cancels the animations and empties the
 * container.
 */
package com.transsion.module.sport.maps.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.withTranslation
import androidx.core.view.children
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.transsion.common.utils.CubicBezierInterpolator
import com.transsion.common.utils.LogUtil
import com.transsion.common.utils.getMarkerIcon
import com.transsion.module.sport.R
import com.transsion.module.sport.view.widget.ViewPager2Container
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import map.api.CameraMoveCallback
import map.api.LatLng2
import map.api.MapInstance
import map.api.MapMarker
import map.MapSelector
import util.dp
import com.transsion.module.sport.maps.util.PathUtils.haversineDistance
import com.transsion.module.sport.maps.util.PathUtils.interpolateGreatCircle
import com.transsion.module.sport.maps.util.PathUtils as GeoUtils
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class MapAnimatedPolyline(
    internal val lifecycleScope: LifecycleCoroutineScope,
    private val container: ViewPager2Container,
    private val map: MapInstance
) : AnimatorListenerAdapter() {
    /**
     * Sum of leg lengths over all segments, filled by setRouteData; each animator piece gets
     * animationDuration times its own length divided by this.
     */
    private var totalDistance = 0.0
    /**
     * Distance reported by the animators since the last numbered icon; 1000 is subtracted per icon
     * so the surplus carries over, e.g. 1030 leaves 30 toward the next one.
     */
    private var distanceCovered = 0.0

    /**
     * Number drawn on the next icon; it is incremented before drawing, so the first icon reads 1.
     */
    private var markerCount = 0

    internal var startAnimationView: LottieAnimationView? = null
    private var pointView: LottieAnimationView? = null
    private var iconBitmap: Bitmap? = null
    private var animationFileName: String? = null

    internal var startPointCallback: MapMarker? = null
    private var endPointCallback: MapMarker? = null

    /**
     * Zoom at the last re-anchoring of the start and end markers; camera moves within 0.1 of it
     * are ignored.
     */
    private var lastZoom = 0F

    /**
     * Time budget in milliseconds shared out across all pieces by distance share.
     */
    private val animationDuration = 3000L
    /**
     * When true, the start and end markers are pushed 3 dp along the path's bearing; otherwise
     * they sit exactly on the first and last points.
     */
    private val rotateWithPath = MapSelector.selected == 0

    private var iconJob: Job? = null

    /**
     * Called by every PolylineAnimator with a step distance and the new head position. At most one
     * icon is drawn per call, even if distanceCovered is above 2000; the rest is handled on later
     * calls. Once the scope is no longer active, the call resets the view state instead.
     */
    private val distanceCallback: (Double, LatLng2) -> Unit = { distance, latLng ->
        if (lifecycleScope.isActive) {
            moveMarkerTo(latLng)
            distanceCovered += distance
            if (distanceCovered >= 1000 && segmentPoints.isNotEmpty()) {
                val segmentPoint = segmentPoints.removeAt(0)
                iconJob = lifecycleScope.launch {
                    // Waits for the job held in iconJob when this body runs, so icon drawing runs
                    // one after another and the numbers follow the order in which points were
                    // taken.
                    iconJob?.join()
                    markerCount++
                    val context = container.context
                    // The number is drawn straight onto this bitmap, so it becomes part of the
                    // icon image.
                    val bitmap = getMarkerIcon(context, R.drawable.sport_ic_map_num)!!
                    val canvas = Canvas(bitmap)
                    val text = markerCount.toString()
                    val paint = TextPaint().apply {
                        textSize = 10f.dp.toFloat()
                        typeface = android.graphics.Typeface.create(
                            "sans-serif-medium",
                            android.graphics.Typeface.NORMAL
                        )
                    }
                    // A layout as wide as the bitmap with ALIGN_CENTER centres the number
                    // horizontally; the 2 dp translation below sets its vertical place.
                    val layout = StaticLayout(
                        text,
                        paint,
                        bitmap.width,
                        Layout.Alignment.ALIGN_CENTER,
                        1f,
                        0f,
                        false
                    )
                    canvas.withTranslation(0f, 2f.dp.toFloat()) {
                        layout.draw(this)
                    }
                    addIconView(segmentPoint, bitmap)
                }
                distanceCovered -= 1000
            }
        } else {
            reset()
        }
    }

    /**
     * All route points in order. The first and last anchor the start and end markers, and with
     * rotateWithPath the first two and last two give bearings, so at least two points are
     * required.
     */
    internal val points = ArrayList<LatLng2>()
    /**
     * Points spaced 1000 units along the route, consumed from the front by distanceCallback.
     */
    private val segmentPoints = ArrayList<LatLng2>()
    private var animatorSet = AnimatorSet()

    private val polylineColor = container.context.getColor(R.color.sport_color_polyline)
    /**
     * Used as the width of both solid and dotted polylines.
     */
    private val markerMargin =
        container.context.resources.getDimensionPixelSize(R.dimen.margin_15px).toFloat()

    /**
     * Cancels the set, the start view and every child animation, then removes all overlay views;
     * pointView is cleared so createPointView builds a fresh one. Route points, distances and map
     * markers are left untouched.
     */
    fun reset() {
        LogUtil.debug("animatorSet cancel")
        animatorSet.cancel()
        startAnimationView?.cancelAnimation()
        container.children.forEach {
            if (it is LottieAnimationView) {
                it.cancelAnimation()
            } else {
                it.clearAnimation()
            }
        }
        container.removeAllViews()
        pointView = null
    }

    /**
     * With rotateWithPath, pushes the last point 3 dp forward along the final leg's bearing in
     * screen space: x gains 3 dp times sin and y loses 3 dp times cos, so a bearing of 0 moves it
     * 3 dp up and a bearing of 90 moves it 3 dp right.
     */
    private fun getEndPointOffset(): LatLng2 {
        return points.let {
            if (rotateWithPath) {
                val bearing = GeoUtils.bearing(it[it.size - 2], it.last())

                val offsetX = 3f.dp * cos(
                    Math.toRadians(
                        bearing
                    )
                )
                val offsetY = -3f.dp * sin(Math.toRadians(bearing))

                // The offset is applied in pixels and converted back to a LatLng, so the result
                // depends on the current zoom; that is why the camera listener recomputes it.
                val screenLocation = map.getProjection().toScreenLocation(it.last())
                screenLocation.y -= offsetX.toInt()
                screenLocation.x -= offsetY.toInt()
                map.getProjection().fromScreenLocation(
                    screenLocation
                )
            } else it.last()
        }
    }

    /**
     * Created lazily and at most once until reset; it is 110 px square, hidden until moveMarkerTo
     * positions it, and loops without end.
     */
    private fun createPointView() {
        if (pointView == null) {
            pointView = LottieAnimationView(container.context.applicationContext).apply {
                setAnimation("yellow_point.json")
                repeatMode = LottieDrawable.RESTART
                repeatCount = LottieDrawable.INFINITE
                visibility = View.INVISIBLE
                container.addView(
                    this,
                    FrameLayout.LayoutParams(
                        110,
                        110
                    ).apply {
                        gravity = Gravity.LEFT or Gravity.TOP
                    }
                )
            }
        }
    }

    /**
     * Each inner list is one segment and empty segments are skipped. This must run before start,
     * which needs points, and before onAnimationEnd, which needs the icon.
     */
    fun setRouteData(points: List<List<LatLng2>>, icon: Bitmap, animationTag: String) {
        if (points.isEmpty()) {
            LogUtil.debug("invalid data")
            return
        }

        iconBitmap = icon
        animationFileName = animationTag

        var residual: Pair<Double, MutableList<LatLng2>>? = null

        lifecycleScope.launch {
            LayoutInflater.from(container.context).inflate(R.layout.sport_item_km, container, false)
                .apply {
                    visibility = View.INVISIBLE
                    container.addView(this, ViewGroup.LayoutParams(-2, -2))
                    measure(0, 0)
                }
        }

        // Distance covered since the last collected point, carried from one segment to the next so
        // spacing stays at 1000 across segments.
        var prestart = 0.0
        var previous: LatLng2? = null
        for (segment in points) {
            if (segment.isEmpty()) continue
            totalDistance += GeoUtils.legLengths(segment, previous).sum()
            this.points.addAll(segment)
            previous = segment.last()
            if (segment.size >= 2) {
                // Collect a point every [length] along the segment, continuing from the previous segment's remainder
                val calculatedPoints = ArrayList<LatLng2>()
                // Compute the target distance
                val length = 1000.0
                // Distance to walk before the first point of this segment; e.g. with 400 carried
                // over, the first point lies 600 units in.
                val target = (length - (prestart % length))
                // Start with the first point
                var start = segment.first()
                var remaining = target
                for (end in segment) {
                    // Skips the first element and repeated coordinates, which would give a zero
                    // leg length and a division by zero below.
                    if (start == end) continue
                    val result = haversineDistance(
                        start,
                        end
                    )
                    // Worked case: with remaining 1000 on a 2500 leg, a point is placed at
                    // fraction 0.4; 1500 is left, so one more is placed 1000 further on; 500 is
                    // left, so the next point needs 500 more.
                    if (remaining <= result) {
                        start = interpolateGreatCircle(
                            start,
                            end,
                            remaining / result
                        )
                        calculatedPoints.add(start)
                        remaining = result - remaining
                        while (remaining > length) {
                            start = interpolateGreatCircle(
                                start,
                                end,
                                length / remaining
                            )
                            calculatedPoints.add(start)
                            remaining -= length
                        }
                        // Turns the distance past the last point into the distance still needed
                        // before the next one.
                        remaining = length - remaining
                        start = end
                    } else {
                        remaining -= result
                        start = end
                    }
                }
                // Stores the distance covered since the last point, which becomes the next
                // segment's prestart.
                residual = Pair(length - remaining, calculatedPoints)
            }

            residual?.let { (segmentCount, segmentPoints) ->
                this.segmentPoints.addAll(segmentPoints)
                // Segments with fewer than two points leave residual null, so prestart keeps its
                // previous value.
                prestart = segmentCount
            }
            residual = null
        }

        LogUtil.debug("totalPathDistance is $totalDistance")

        // Set animation time proportionally based on total distance
        animatorSet = AnimatorSet()
        animatorSet.addListener(this)
        val pathPlayInOrder = ArrayList<Animator>()

        // Builds the animator list in route order: for each segment after the first, a dotted link
        // from the previous segment's end, followed by the segment itself.
        for ((index, segment) in points.withIndex()) {
            val dc = distanceCallback
            val mp = map
            val ad = animationDuration
            val margin = markerMargin
            val color = polylineColor
            if (index > 0 && segment.isNotEmpty()) {
                val link = ArrayList<LatLng2>().apply {
                    add(points[index - 1].last())
                    add(segment.first())
                }
                val linkPolyline = mp.createPolyline().apply {
                    setColor(color)
                    setWidth(margin)
                    setDotted()
                }
                // Time follows the link's share of the total; e.g. a 250 link on a 5000 route gets
                // 150 ms of the 3000.
                val linkAnimatedTime =
                    (ad * (GeoUtils.legLengths(
                        link,
                        null
                    ).sum() / totalDistance)).toLong()
                pathPlayInOrder.add(
                    PolylineAnimator(
                        mp, link, linkPolyline, linkAnimatedTime, dc
                    ).animator
                )
            }

            val segmentPoints = ArrayList<LatLng2>().apply { addAll(segment) }
            val polylineBuilder = mp.createPolyline().apply {
                setColor(color)
                setWidth(margin)
            }
            // The same proportional rule applies; e.g. a 2000 segment on a 5000 route gets 1200
            // ms.
            val animatedTime =
                (GeoUtils.legLengths(
                    segmentPoints,
                    null
                ).sum() / totalDistance * ad).toLong()
            pathPlayInOrder.add(
                PolylineAnimator(
                    mp,
                    segmentPoints,
                    polylineBuilder,
                    animatedTime,
                    dc
                ).animator
            )
        }

        animatorSet.interpolator = LinearInterpolator()
        // Playing sequentially within one set means onAnimationEnd fires once, after the last
        // piece.
        animatorSet.playSequentially(pathPlayInOrder)
    }

    fun start() {
        if (points.isEmpty()) {
            LogUtil.debug("invalid data")
            return
        }
        // A set that is already running is not restarted, so repeated calls do not stack
        // animations.
        if (animatorSet.isStarted) return
        // Clears whatever the map currently shows before the route is drawn again.
        map.clear()

        lifecycleScope.launch {
            delay(200)
            createPointView()
            // The block builds the start view synchronously and resumes at once; the cancellation
            // handler stops the Lottie animation if the coroutine is cancelled first.
            suspendCancellableCoroutine<Any> { continuation ->
                val animationWidth = 23f.dp
                val animationHeight = 27f.dp

                val projection = map.getProjection()
                val startPoint = projection.toScreenLocation(points.first())
                LogUtil.debug("lottieStart $startPoint")

                val lottieAnimationView = LottieAnimationView(container.context.applicationContext)
                startAnimationView = lottieAnimationView
                lottieAnimationView.apply {
                    // Translations place the view's bottom centre on the first point, so a 23 by
                    // 27 dp view sits 11.5 dp left of it and 27 dp above it.
                    translationX = startPoint.x - animationWidth / 2f
                    translationY = startPoint.y - animationHeight.toFloat()
                    // Shifts both the view and its tagged screen point 3 dp backward from the
                    // first leg's bearing, matching getStartPointOffset.
                    if (rotateWithPath) {

                        val bearing = GeoUtils.bearing(points.first(), points[1])

                        val offsetX = 3f.dp * cos(
                            Math.toRadians(
                                bearing
                            )
                        )
                        val offsetY = -3f.dp * sin(Math.toRadians(bearing))
                        startPoint.y += offsetX.toInt()
                        startPoint.x += offsetY.toInt()
                        translationY += offsetX.toInt()
                        translationX += offsetY.toInt()
                    }
                    // replaceViewWithMarker reads this screen Point to place the map marker where
                    // the view was shown.
                    tag = startPoint
                    container.addView(
                        this, FrameLayout.LayoutParams(
                            animationWidth,
                            animationHeight
                        ).apply {
                            gravity = Gravity.LEFT or Gravity.TOP
                        }
                    )
                    addAnimatorListener(PolylineAnimationEndListener(this@MapAnimatedPolyline))
                    setAnimation(animationFileName)
                    repeatMode = LottieDrawable.RESTART
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
                continuation.invokeOnCancellation {
                    lottieAnimationView.cancelAnimation()
                }
                continuation.resume("")
            }

            // The bounce never returns normally, so the route animation is started from its end
            // action and not after this call.
            startAnimationView?.let {
                it.animateScaleBounce {
                    moveMarkerTo(points.first())

                    pointView?.playAnimation()
                    animatorSet.start()
                }
            }
        }
    }

    /**
     * Converts the position to screen pixels and centres the 110 px point view on it.
     */
    private fun moveMarkerTo(latLng: LatLng2) {
        val projection = map.getProjection()
        val end = projection.toScreenLocation(latLng)

        createPointView()

        pointView?.apply {
            visibility = View.VISIBLE
            translationX = end.x.toFloat() - 110 / 2f
            translationY = end.y.toFloat() - 110 / 2f
        }
    }

    /**
     * Re-anchors the start and end markers on zoom changes, because their 3 dp screen offset
     * covers a different ground distance at each zoom.
     */
    private fun onMarkerReplaced() {
        // map.api has no polyline controller: the Google map keeps its lines across layout changes
        // (the animated lines were stopped, restarted and reset here for SDKs that drop them)
        lastZoom = map.getCameraPosition().zoom

        if (rotateWithPath) {
            map.setCameraListener(object : CameraMoveCallback {
                override fun onCameraMove() {
                    val currentZoom = map.getCameraPosition().zoom
                    // E.g. a move from zoom 15.0 to 15.08 is ignored, while 15.2 triggers
                    // re-anchoring and becomes the new lastZoom.
                    if (abs(currentZoom - lastZoom) <= 0.1F) return
                    lastZoom = currentZoom


                    // Offset helpers index the first two and last two points, so failures are
                    // logged and that marker is left where it is.
                    startPointCallback?.apply {
                        runCatching {
                            setLatLng(getStartPointOffset(this@MapAnimatedPolyline))
                        }.onFailure {
                            LogUtil.error("getStartPointOffset failed")
                        }
                    }

                    endPointCallback?.apply {
                        runCatching {
                            setLatLng(getEndPointOffset())
                        }.onFailure {
                            LogUtil.error("getEndPointOffset failed")
                        }
                    }
                }
            })
        }
    }

    // Suspends until cancelled; cancelling stops both scale steps
    private suspend fun View.animateScaleBounce(onEnd: (() -> Unit)?) {
        // Starts at scale zero, grows to 1.1 over 283 ms, then settles to 1 over 300 ms; onEnd
        // runs only after the second step. The coroutine is never resumed, so the caller stays
        // suspended until cancelled.
        suspendCancellableCoroutine<Unit> { continuation ->
            scaleX = 0f
            scaleY = 0f

            var scaleUpAnimator: ViewPropertyAnimator? = null
            var scaleDownAnimator: ViewPropertyAnimator? = null

            scaleUpAnimator = animate()
                .setInterpolator(CubicBezierInterpolator(0f, 0.16f, 0.19f, 0.75f))
                .setDuration(283)
                .scaleY(1.1f)
                .scaleX(1.1f)
                .withEndAction {
                    scaleDownAnimator = animate()
                        .setInterpolator(CubicBezierInterpolator(0.25f, -0.91f, 0.57f, 1f))
                        .setDuration(300)
                        .scaleY(1f)
                        .scaleX(1f)

                    scaleDownAnimator?.apply {
                        onEnd?.let { end ->
                            withEndAction {
                                end()
                            }
                        }
                    }?.start()
                }
            scaleUpAnimator?.start()
            continuation.invokeOnCancellation {
                scaleUpAnimator?.cancel()
                scaleDownAnimator?.cancel()
            }
        }
    }

    /**
     * Fires once the whole set stops. A repeatCount of 0 lets the start view finish its current
     * loop and stop, the point view is hidden, and the end icon is placed at its offset position;
     * iconBitmap must already be set by setRouteData.
     */
    override fun onAnimationEnd(animation: Animator) {
        startAnimationView?.repeatCount = 0
        pointView?.cancelAnimation()
        pointView?.visibility = View.GONE
        val endPoint = getEndPointOffset()
        addIconView(endPoint, iconBitmap!!)
    }

    /**
     * Anchors the icon's bottom centre on the point, bounces it in as an overlay view, and then
     * swaps it for a map marker.
     */
    private fun addIconView(point: LatLng2, icon: Bitmap) {
        val width = icon.width
        val height = icon.height

        val projection = map.getProjection()
        val start = projection.toScreenLocation(point)

        val markerView = View(container.context.applicationContext).apply {
            translationX = start.x - width / 2f
            translationY = start.y.toFloat() - height
            setBackgroundDrawable(BitmapDrawable(icon))
        }

        container.addView(
            markerView,
            FrameLayout.LayoutParams(width, height).apply {
                gravity = Gravity.LEFT or Gravity.TOP
            })

        lifecycleScope.launch {
            markerView.animateScaleBounce {
                replaceViewWithMarker(markerView, point, icon)
            }
        }
    }

    /**
     * Returns null without adding anything once the scope is no longer active; otherwise returns
     * the marker it added.
     */
    internal fun replaceViewWithMarker(
        view: View,
        point: LatLng2,
        bitmap: Bitmap
    ): MapMarker? {
        if (!lifecycleScope.isActive) return null
        var marker: MapMarker? = null
        val markerOption = map.createMarker().apply {
            // A view tagged with a screen Point, as start tags the start view, is placed at that
            // tagged position converted back to a LatLng; other views use the given point.
            setPosition(point.let {
                view.tag.let { position ->
                    if (position is Point) {
                        map.getProjection().fromScreenLocation(position)
                    } else {
                        point
                    }
                }
            })
            setIcon(bitmap)
        }
        marker = map.addMarker(markerOption)
        // The overlay view stays for 200 ms after the marker is added, so the two overlap before
        // the view is removed.
        lifecycleScope.launch {
            delay(200)
            container.removeView(view)
            // Only the end icon passed to setRouteData matches here, since number icons are
            // separate bitmaps; each match registers another layout listener that reruns
            // onMarkerReplaced.
            if (bitmap == iconBitmap) {
                endPointCallback = marker
                container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        lifecycleScope.launch {
                            onMarkerReplaced()
                        }
                    }
                })
            }
        }
        return marker

    }

    companion object {
        /**
         * Mirror of getEndPointOffset at the other end: with rotateWithPath, the first point moves
         * 3 dp backward from the first leg's bearing, so a bearing of 0 moves it 3 dp down on
         * screen.
         */
        fun getStartPointOffset(polyline: MapAnimatedPolyline): LatLng2 {
            return polyline.points.let {
                if (polyline.rotateWithPath) {
                    val bearing = GeoUtils.bearing(it.first(), it[1])

                    val offsetX = 3f.dp * cos(
                        Math.toRadians(
                            bearing
                        )
                    )
                    val offsetY = -3f.dp * sin(Math.toRadians(bearing))

                    val screenLocation = polyline.map.getProjection().toScreenLocation(it.first())
                    screenLocation.y += offsetX.toInt()
                    screenLocation.x += offsetY.toInt()
                    polyline.map.getProjection().fromScreenLocation(
                        screenLocation
                    )
                } else it.first()
            }
        }
    }

}
