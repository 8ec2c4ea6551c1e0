/*
 * Closes the guide: it hides the next, exit and bottom controls, marks the state as loaded and
 * sets data availability to false.
 */
package com.transsion.module.health.view.fragment

import android.view.View

class HealthFragmentInit17(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.nextSampleButton.setVisibility(View.GONE)
        fragment.binding.exitGuideButton.setVisibility(View.GONE)
        fragment.binding.bottomContainer.setVisibility(View.GONE)
        fragment.viewModel.hasLoadedState = true
        fragment.viewModel.dataAvailableLive.value = false
    }
}
