/*
 * Applies each animation frame to a target chosen by mType. Type 0 resizes the exercise plan
 * layout's height, 1 sets a TextView's text color, 2 redraws a circular clip path on a mask image,
 * and any other value redraws a seekbar. The target passed in must be of the class its type casts
 * to, or the cast throws on the first frame.
 */
package com.transsion.module.health.view

import android.animation.ValueAnimator
import android.graphics.Path
import android.widget.TextView
import com.transsion.widgetslib.widget.OSMaskImageView
import com.transsion.widgetslib.widget.seekbar.OSSeekbar

class AnimationUpdateHandler(private val mTarget: Any, private val mType: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mType) {
            // The animated value must be an Int here, and requestLayout is what makes the new
            // height take effect.
            0 -> {
                (mTarget as ExercisePlanFragment).binding.planLayout.layoutRoot.layoutParams.height =
                    animation.animatedValue as Int
                (mTarget as ExercisePlanFragment).binding.planLayout.layoutRoot.requestLayout()
            }

            1 -> {
                (mTarget as TextView).setTextColor(animation.animatedValue as Int)
            }

            2 -> {
                val view = (mTarget as OSMaskImageView)
                val roundSize = animation.animatedValue
                // Non-Float values leave the path as it was.
                if (roundSize is Float) {
                    val mPath = view.mPath
                    mPath.reset()
                    val mRectF = view.mRectF
                    // The circle's center sits at the rect's horizontal center and at a y equal to
                    // its height, and its radius is the animated value.
                    mPath.addCircle(
                        mRectF.centerX(),
                        mRectF.height(),
                        roundSize,
                        Path.Direction.CCW
                    )
                    view.invalidate()
                }
            }

            else -> {
                val seekbar = mTarget as OSSeekbar
                // the animated value is only checked to be a Float before redrawing
                animation.animatedValue as Float
                seekbar.invalidate()
            }
        }
    }
}
