/*
 * At start, offsets view toward ref's position. At end, clears fadeView's offset and restores its
 * opacity.
 */
package view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SlideAnimatorListener(private val view: View, private val ref: View, private val fadeView: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        // For example, view.x of 50 and ref.x of 200 give a translationX of 150. This replaces any
        // earlier translation rather than adding to it.
        val dx = ref.x - view.x
        view.translationX = dx
    }

    override fun onAnimationEnd(animator: Animator) {
        fadeView.translationX = 0f
        fadeView.alpha = 1f
    }
}
