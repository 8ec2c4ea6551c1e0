/*
 * Opens a menstrual Flutter page chosen from the view model's menstrual status.
 */
package com.transsion.module.health.view.fragment

import com.transsion.common.flutter.FlutterEngineUtil

class HealthFragmentInit20(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        val pageRoute = when (fragment.viewModel.menstrualStatusLive.value) {
            // Only status 1 opens the three-elements page; any other value, null included, opens
            // the chart page.
            1 -> "id_menstrual_3elements_page"
            else -> "id_menstrual_chart_page"
        }
        FlutterEngineUtil.launchPage(fragment.requireContext(), pageRoute)
    }
}
