package com.transsion.module.sport.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * The workout's slide-to-unlock track: its first child is the [thumb], dragged along the track.
 * Released, the [Listener] is told; it settles the thumb through [mViewDragHelper] towards
 * ([targetX], [targetY]), the track's end.
 */
class SlideToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onSlideStart(slideToggleView: SlideToggleView)
        fun onSlideEnd(slideToggleView: SlideToggleView)
    }

    private var listener: Listener? = null

    val thumb: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /** The thumb's left at the end of the track, inside the padding. */
    val targetX: Int
        get() = (width - paddingLeft - paddingRight - (thumb?.width ?: 0)).coerceAtLeast(0)

    /** The thumb's top on the track, inside the padding. */
    val targetY: Int
        get() = 0

    val mViewDragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child === thumb

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            listener?.onSlideStart(this@SlideToggleView)
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(paddingLeft, paddingLeft + targetX)

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        override fun getViewHorizontalDragRange(child: View): Int = targetX

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            listener?.onSlideEnd(this@SlideToggleView)
        }
    })

    fun setSlideToggleListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        mViewDragHelper.shouldInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        mViewDragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (mViewDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation()
        }
    }
}
