/*
 * Forwards a re-sorted tab list to publishTabSortList, which saves it and updates sortedTabs.
 */
package com.transsion.module.sport.viewmodel

import androidx.lifecycle.viewModelScope
import com.transsion.common.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Desc 处理排序后的数据发生变化了更新
 */
fun SportFragmentViewModel.handleTabSortResult(list: List<Int>?) {
    LogUtil.debug("set_sport_sort_result ${list}")
    // A null list is only logged; nothing is saved or published.
    list?.let {
        viewModelScope.launch(Dispatchers.IO) {
            publishTabSortList(this@handleTabSortResult, it)
        }
    }
}
