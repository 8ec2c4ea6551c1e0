package com.transsion.common.db.entity

import androidx.room.TypeConverter
import com.google.gson.Gson

/** JSON text <-> IntArray of the hourly circle values; null or malformed text gives null. */
class ThreeCircleConvert {
    @TypeConverter
    fun objectToString(values: IntArray?): String? = values?.let { Gson().toJson(it) }

    @TypeConverter
    fun stringToObject(json: String?): IntArray? {
        json ?: return null
        return runCatching { Gson().fromJson(json, IntArray::class.java) }.getOrNull()
    }
}
