/*
 * Mirrors the slide amount of the damping layout into the fragment's progress view. Any zero or
 * negative amount is clamped to 0, and updates are skipped once the fragment is destroyed.
 */
package com.transsion.module.health.view.fragment

import com.transsion.widgetslib.view.damping.OSDampingLayout
import databinding.HealthFragmentBinding

class HealthSlideListener(private val fragment: HealthFragment) : OSDampingLayout.OnSlideListener {
    override fun onSlide(f: Float) {
        val isShowDialog = HealthFragment.Companion.isShowDialog
        if (fragment.isDestroyed) {
            return
        }
        // Positive values pass through unchanged, with no upper bound applied.
        if (f > 0) {
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).progressView.setProgress(f)
        } else {
            checkNotNull(fragment.binding)
            (fragment.binding as HealthFragmentBinding).progressView.setProgress(
                0f
            )
        }
    }
}
