/*
 * Restores full opacity when the animation ends, and also when it ends by being cancelled.
 */
package view.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AlphaResetListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animator: Animator) {
        view.alpha = 1f
    }
}
