/*
 * Delegates menstrual initialisation to the fragment's view model.
 */
package com.transsion.module.health.view.fragment

internal fun HealthFragment.refreshViewModel() {
    viewModel.initMenstrual()
}
