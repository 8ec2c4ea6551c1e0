package com.transsion.module.health.view.fragment

/**
 * Re-runs the menstrual initialisation on the fragment's view model.
 */
private fun HealthFragment.refreshViewModel() {
    viewModel.initMenstrual()
}
