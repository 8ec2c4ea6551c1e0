package com.transsion.module.health.view.fragment

/**
 * [HealthFragment] 经期数据加载协程动作。
 *
 * 通过 ViewModel 发起经期数据加载。
 */
internal suspend fun HealthFragment.menstrualDataLoadAction() {
    // Launched beside the tips refresh, so it runs independently of it.
    viewModel.getMenstrualData()
}
