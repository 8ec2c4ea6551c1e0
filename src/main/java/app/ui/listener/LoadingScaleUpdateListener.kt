/*
 * Copies each frame's Float value into a scale. kind 0 sets both scaleX and scaleY on the
 * SearchInputView icon so it scales uniformly. Other kinds store the value as an OSLoadingView's
 * loadingScale and invalidate the view to redraw it.
 */
package app.ui.listener

import android.animation.ValueAnimator

import com.transsion.widgetslib.view.OSLoadingView

class LoadingScaleUpdateListener(
    private val target: Any,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 ->  {
                val target = target as SearchInputView
                val k = animation.animatedValue as Float
                target.iconView.scaleX = k
                target.iconView.scaleY = k
            }
            else -> {
                val target = target as OSLoadingView
                target.loadingScale = animation.animatedValue as Float
                target.invalidate()
            }
        }
    }

}
