/*
 * Handles a tap on the blood oxygen card. It logs a front-page card click tagged "blood", then
 * reports according to the blood oxygen source the view model currently holds.
 */
package com.transsion.module.health.view.fragment

import android.os.Bundle
import com.transsion.module.health.viewmodel.HealthViewModel

class HealthFragmentInit16(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        val bundle = Bundle()
        bundle.putString("type", "blood")
        fragment.sendAthenaData("cards_on_the_front_page_cl", bundle)

        when (fragment.viewModel.bloodOxygenTypeLive.value) {
            HealthViewModel.EBloodOxygenType.PHONE_BLOOD_OXYGEN -> {
                fragment.reportBloodOxygenTable(2)
            }
            HealthViewModel.EBloodOxygenType.WATCH_BLOOD_OXYGEN -> {
                fragment.reportBloodOxygenTable(1)
            }
            else -> {
                // A null value, or any value other than the two sources above, reaches this branch
                // and reports the description with "2".
                fragment.reportHeartBloodDes("2")
            }
        }
    }
}
