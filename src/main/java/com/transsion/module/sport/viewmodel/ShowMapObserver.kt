/*
 * Decides whether the route map is shown. It writes target only once loading and route both have
 * values; the map shows when loading is true and the flattened route holds two or more points.
 */
package com.transsion.module.sport.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.transsion.common.utils.LogUtil

class ShowMapObserver(
    private val viewModel: SportRunDetailViewModel,
    private val target: MediatorLiveData<Boolean>
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        if (viewModel.loadingLiveData.value != null && viewModel.routeLiveData.value != null) {
            val count =
                viewModel.routeLiveData.value?.flatten()?.count() ?: 0
            LogUtil.debug("isShowMap Observer $count,${viewModel.loadingLiveData.value}")
            target.value =
                (count >= 2) && (viewModel.loadingLiveData.value == true)
        }
    }
}
