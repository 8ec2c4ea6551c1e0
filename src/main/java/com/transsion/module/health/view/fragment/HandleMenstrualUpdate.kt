/*
 * Asks the view model for menstrual data only when the flag is true; a false flag does nothing.
 */
package com.transsion.module.health.view.fragment

suspend fun HealthFragment.handleMenstrualUpdate(isMenstrualData: Boolean) {
    if (isMenstrualData) {
        viewModel.getMenstrualData()
    }
}
