/*
 * Copies each spring value into scaleX and scaleY of the host's referenced view, reading the
 * reference once. In a right-to-left locale, an already negative scaleX stays negative. With no
 * view left, a running animator is cancelled.
 */
package widget.scale

import android.text.TextUtils
import android.view.View
import spring.SpringAnimator
import java.util.Locale

class ViewScaleListener(val host: ScalePanel) : SpringAnimator.SpringScaleListener {
    override fun onScaleChanged(animator: SpringAnimator?, value: Float) {
        val target = host.viewRef?.get()
        if (target != null) {
            val local = Locale.getDefault()
            if (TextUtils.getLayoutDirectionFromLocale(local) == View.LAYOUT_DIRECTION_RTL && target.scaleX < 0f) {
                target.scaleX = -value
            } else {
                target.scaleX = value
            }
            target.scaleY = value
        } else if (animator != null && animator.isRunning) {
            animator.cancel()
        }
    }
}
