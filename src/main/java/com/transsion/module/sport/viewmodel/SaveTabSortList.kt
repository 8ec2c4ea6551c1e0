/*
 * Persists the tab order as a JSON array in DataStore under FeatureFactory.sportTabListKey.
 */
package com.transsion.module.sport.viewmodel

import holder.ApplicationHolder.sApplication
import com.google.gson.Gson
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.global.feature.FeatureFactory

internal suspend fun saveTabSortList(list: List<Int>){
    LogUtil.debug("inputHomeSportTabList")
    // For example, listOf(1, 2, 0) is stored as the string [1,2,0].
    DataStoreUtil.input(sApplication, FeatureFactory.sportTabListKey, Gson().toJson(list))
}
