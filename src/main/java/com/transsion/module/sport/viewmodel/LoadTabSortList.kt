package com.transsion.module.sport.viewmodel

import com.transsion.module.sport.global.feature.FeatureFactory

internal suspend fun SportFragmentViewModel.loadTabSortList() {
    val list = FeatureFactory.outPutHomeSportTabList()
    // An empty stored list falls back to the fixed default order below.
    if (list.isEmpty()) {
        // Default tab order when no saved order exists
        sortedTabs.value = listOf(1, 2, 0)
    } else {
        sortedTabs.value = list
    }
}
