/*
 * Reads the home sport tab list stored under sportTabListKey through DataStoreUtil and parses it
 * from JSON into a list of integers.
 */
package com.transsion.module.sport.global.feature

import android.content.Context
import holder.ApplicationHolder.sApplication
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.baselib.utils.DataStoreUtil

object FeatureFactory {
    const val sportTabListKey: String = "sport_tab_list"

    private val context: Context
        get() = sApplication

    suspend fun outPutHomeSportTabList(): List<Int> {
        val str = DataStoreUtil.output(context, sportTabListKey, "")
        // An exception thrown while parsing is caught and yields an empty list.
        return try {
            Gson().fromJson<List<Int>>(str, object : TypeToken<List<Int>>() {}.type)
        } catch (e: Throwable) {
            emptyList()
        }
    }

}
