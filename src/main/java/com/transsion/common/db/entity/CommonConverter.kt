/*
 * Room type converters that store int lists as JSON arrays with Gson and hand plan lists to
 * DailyPlanEntityConvert in both directions.
 */
package com.transsion.common.db.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Converters for the list columns of WholePlanEntity (exercise days and plan days). */
class CommonConverter {
    @TypeConverter
    fun intListToString(list: List<Int>?): String? = list?.let { Gson().toJson(it) }

    /**
     * A null column, or text that Gson cannot parse as an int list, gives null instead of
     * throwing. Example: "[1,3]" gives [1, 3].
     */
    @TypeConverter
    fun stringToIntList(json: String?): List<Int>? =
        json?.let { runCatching { Gson().fromJson<List<Int>>(it, object : TypeToken<List<Int>>() {}.type) }.getOrNull() }

    /**
     * Plan lists are converted by a new DailyPlanEntityConvert on each call.
     */
    @TypeConverter
    fun planListToString(list: List<DailyPlanEntity>?): String? = DailyPlanEntityConvert().objectToString(list)

    @TypeConverter
    fun stringToPlanList(json: String?): List<DailyPlanEntity>? = DailyPlanEntityConvert().stringToObject(json)
}
