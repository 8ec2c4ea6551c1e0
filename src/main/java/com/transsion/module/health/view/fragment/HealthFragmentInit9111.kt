/*
 * Runs after a refresh. It waits 2.5 seconds and then finishes the pull-to-refresh header. If the
 * background tip is still open and battery optimization is not ignored, it also reads and logs the
 * OS type property. Because it is a suspend operator, it must be called from a coroutine.
 */
package com.transsion.module.health.view.fragment

import com.transsion.common.utils.BatteryOptimizationUtil
import com.transsion.common.utils.LogUtil
import com.transsion.hubsdk.api.os.TranSystemProperties
import com.transsion.widgetslib.R
import kotlinx.coroutines.delay

class HealthFragmentInit9111(private val fragment: HealthFragment){
    suspend operator fun invoke() {
                    // The delay suspends without blocking; if the calling coroutine is cancelled
                    // during it, none of the steps below run.
                    delay(2500)
                    // Finish the pull-to-refresh header
                    fragment.binding.refreshLayout.refreshHeader.run {
                       // When the header is fully retracted (offset 0), it is reset only if
                       // flagged. Otherwise it stops the loading view and shows the finished text
                       // while it is still visible.
                       if (offset == 0f){
                           isFinishing = false
                           if (needReset) {
                               reset(resetState)
                           }

                       }else {
                           isFinishing = true
                           loadingView.stop()
                           tipView.setText(R.string.os_dampingl_refresh_finish)
                       }
                    }
                    // Both conditions must hold: the tip has not been closed, and the app is still
                    // subject to battery optimization.
                    if (!fragment.isBgProcessTipsClosed && !BatteryOptimizationUtil.isIgnoringBatteryOptimizations()
                        ) {
                        val type: String = TranSystemProperties.get("ro.tranos.type").toString()
                        LogUtil.debug("ToolsUtil, isTranOsType() systemType: $type")
                        // The match result is not used
                        for (item in arrayOf("hios", "xos", "itel")) {
                            type.contains(item)
                        }

                    }
    }
}
