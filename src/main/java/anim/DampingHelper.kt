package anim

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Press feedback: the view shrinks to [scale] while touched and springs back on release. */
object DampingHelper {
    @SuppressLint("ClickableViewAccessibility")
    fun damping(view: View, scale: Float) {
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.animate().scaleX(scale).scaleY(scale).setDuration(100).start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
            }
            // The click itself still goes to the view's click listener.
            false
        }
    }
}
