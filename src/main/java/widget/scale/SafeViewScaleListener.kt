/*
 * Applies each spring value to the host's referenced view as scaleY and as scaleX. scaleX is
 * negated when the locale is right-to-left and the view is already mirrored. Once the reference
 * yields no view, a running animator is cancelled.
 */
package widget.scale

import android.text.TextUtils
import android.view.View
import spring.SpringAnimator
import java.util.Locale

class SafeViewScaleListener(val host: ScalePanel) : SpringAnimator.SpringScaleListener {
    override fun onScaleChanged(animator: SpringAnimator?, value: Float) {
        val ref = host.viewRef
        if (ref?.get() != null) {
            val target = ref.get()!!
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
