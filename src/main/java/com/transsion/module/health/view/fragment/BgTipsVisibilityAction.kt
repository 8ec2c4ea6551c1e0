package com.transsion.module.health.view.fragment

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * [HealthFragment] 后台提示刷新与经期数据加载协程动作。
 *
 * 若顶部后台提示正在显示且卡片标志已置位，则先将其隐藏；随后在协程作用域内并发推进两项异步任务：
 * 1. 后台提示刷新。
 * 2. 经期数据加载。
 *
 * @receiver 持有存活视图的协程作用域。
 * @param fragment 健康首页实例，用于访问视图绑定及 ViewModel。
 */
internal fun CoroutineScope.bgTipsVisibilityAction(fragment: HealthFragment) {
    val binding = fragment.mBinding
    // Hide only when the header card is also showing; otherwise leave visibility as it is.
    if (binding.csBgProcessTopTips.visibility == View.VISIBLE && binding.contentLayout.headerCard.isCardShowing) {
        binding.csBgProcessTopTips.visibility = View.GONE
    }
    // Separate launches, so neither task waits for the other.
    launch {
        fragment.refreshBgTips()
    }
    launch {
        fragment.menstrualDataLoadAction()
    }
}
