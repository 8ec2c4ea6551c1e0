/*
 * Opens the Flutter three-circle guide page, then hides the same guide controls and sets the same
 * state as the plain close action.
 */
package com.transsion.module.health.view.fragment

import android.view.View
import com.transsion.common.flutter.FlutterEngineUtil

class HealthFragmentInit18(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        FlutterEngineUtil.launchPage(fragment.requireContext(), "id_three_circle_guide")
        fragment.binding.nextSampleButton.setVisibility(View.GONE)
        fragment.binding.exitGuideButton.setVisibility(View.GONE)
        fragment.binding.bottomContainer.setVisibility(View.GONE)
        fragment.viewModel.hasLoadedState = true
        // Unlike the plain close, this path also records a close and that the guide was seen.
        fragment.viewModel.recordGuideCloseCount()
        fragment.viewModel.recordIsSeenGuide()
        fragment.viewModel.dataAvailableLive.value = false
    }
}
