/*
 * Moves the menstruation indicator sideways by setting its constraint horizontal bias, where 0
 * places it at the start and 1 at the end.
 */
package com.transsion.module.health.view.fragment

import androidx.constraintlayout.widget.ConstraintLayout

class HealthFragmentInit23(private val fragment: HealthFragment) : (Float) -> Unit {
    override fun invoke(f: Float) {
        val params =
            fragment.binding.licMenstruation.indicatorView.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = f
        // Assigning the params back makes the view request a new layout with the new bias.
        fragment.binding.licMenstruation.indicatorView.layoutParams = params
    }
}
