package com.transsion.module.sport.view.widget

import android.animation.ValueAnimator

/** Each countdown number grows in from half size and fades in while the tick's animation runs. */
class CountDownUpdateListener(private val fragment: CountDownAnimatorFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = fragment.binding?.tvCount ?: return
        val fraction = animation.animatedValue as Float
        view.scaleX = 0.5f + fraction / 2
        view.scaleY = 0.5f + fraction / 2
        view.alpha = fraction
    }
}
