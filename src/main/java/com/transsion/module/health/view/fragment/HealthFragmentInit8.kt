/*
 * Handles a tap on the rings card inside a coroutine on the fragment's lifecycle scope. It reads
 * the guide close count and the seen flag from DataStore, which default to 0 and false. It then
 * logs both values, reports the click and marks activity. Last, it opens either the three-circle
 * guide or the step page in Flutter.
 */
package com.transsion.module.health.view.fragment

import android.app.Application
import android.os.Bundle
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.flutter.FlutterEngineUtil
import com.transsion.common.utils.AthenaActiveUtil
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class HealthFragmentInit8(private val fragment: HealthFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // Both reads must finish before the route is chosen, which is why all the work runs in
            // the coroutine and not directly in the click.
            val close_count = DataStoreUtil.output(fragment.viewModel.getApplication<Application>(),"close_three_circle_guide_count",0)
            val isSeenGuide = DataStoreUtil.output(fragment.viewModel.getApplication<Application>(),"has_seen_three_circle_guide",false)
            LogUtil.debug(fragment.logTag + ",getGuideCloseCount=${close_count}",)
            LogUtil.debug(fragment.logTag + ",isSeenGuide=${isSeenGuide}",)
            val bundle = Bundle()
            bundle.putString("type", "rings")
            fragment.sendAthenaData("cards_on_the_front_page_cl", bundle)
            AthenaActiveUtil.markActiveClick()
            // After the guide was closed twice without being seen, show it instead of the step page
            val pageRoute = if (close_count>= 2 && !isSeenGuide) {
                // The guide is marked seen before it opens, so it shows only once. For example,
                // with a count of 3 and not seen, the first tap opens the guide and later taps
                // open id_step.
                fragment.viewModel.recordIsSeenGuide()
                "id_three_circle_guide"
            } else {
                "id_step"
            }
            FlutterEngineUtil.launchPage(fragment.requireContext(), pageRoute)
        }
    }
}
