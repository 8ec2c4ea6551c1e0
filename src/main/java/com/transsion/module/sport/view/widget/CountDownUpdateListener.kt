package com.transsion.module.sport.view.widget

import android.animation.ValueAnimator

/** Each countdown number grows from 1.6x to its size and fades in over the animator's run. */
class CountDownUpdateListener(private val fragment: CountDownAnimatorFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        val view = fragment.binding?.tvCount ?: return
        val scale = 1.6f - 0.6f * fraction
        view.scaleX = scale
        view.scaleY = scale
        view.alpha = fraction
    }
}
