/*
 * Launches the save as a child coroutine, then sets sortedTabs right away without waiting for the
 * save.
 */
package com.transsion.module.sport.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.publishTabSortList(
    vm: SportFragmentViewModel,
    list: List<Int>
) {
    launch {
        saveTabSortList(list)
    }
    vm.sortedTabs.value = list
}
