/*
 * Applies each animation frame's value to one view. Kind 0 treats the value as a color int for a
 * TextView's text, and any other kind writes a Float into an OSSeekbar.
 */
package health.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.transsion.widgetslib.widget.seekbar.OSSeekbar

class AnimatedValueListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(va: ValueAnimator) {
        when (kind) {
            0 -> {
                (view as TextView).setTextColor(va.animatedValue as Int)
            }

            else -> {
                val outerAsync = view as OSSeekbar
                outerAsync.v = va.animatedValue as Float
                // Invalidate follows the field write so the seekbar is redrawn with this frame's
                // value.
                outerAsync.invalidate()
            }
        }
    }
}
