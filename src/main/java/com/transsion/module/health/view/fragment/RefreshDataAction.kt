package com.transsion.module.health.view.fragment

import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [HealthFragment] 数据刷新协程动作。
 *
 * 先读取后台提示关闭状态，并在主线程更新后台提示与加载经期数据；
 * 随后受 60 秒防抖与设备连接状态双重守卫，向设备请求数据同步，完成后重新加载 ViewModel 数据。
 */
internal suspend fun HealthFragment.refreshDataAction() {
    isBgProcessTipsClosed = DataStoreUtil.output(requireContext(), "bg_process_tips_close_state", false)

    // withContext waits for both tasks launched inside it, so the sync below starts only after
    // they finish.
    withContext(Dispatchers.Main) {
        bgTipsVisibilityAction(this@refreshDataAction)
    }
    try {
        // Debounce: skip when the last sync was under 60 s ago (30 000 ms ago skips, 61 000 ms
        // runs). A stamp in the future does not block.
        if (System.currentTimeMillis() > HealthFragment.lastShownTime && System.currentTimeMillis() - HealthFragment.lastShownTime < 1_000L * 60) {
            LogUtil.debug("RefreshData intercept")
            return
        }
        if (deviceManager?.getConnectedDevice() == null) {
            LogUtil.debug("RefreshData no devices")
            return
        }
        LogUtil.info("RefreshData start")
        // The stamp is set before the sync call, so a failing sync still blocks retries for 60 s.
        HealthFragment.lastShownTime = System.currentTimeMillis()
        deviceManager!!.asyncTypeData(15)
        LogUtil.info("RefreshData end")

        viewModel.loadData()
        showLatestWeight()
        showLatestWatchData()
    } catch (e: Exception) {
        LogUtil.error("${logTag},${e.message}")
    }
}
