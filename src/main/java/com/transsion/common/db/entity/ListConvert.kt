package com.transsion.common.db.entity

import androidx.room.TypeConverter
import com.google.gson.Gson

/** Stores a list column as JSON text; subclasses parse it back with their element type. */
abstract class ListConvert<T> {
    @TypeConverter
    open fun objectToString(list: List<T>?): String? = list?.let { Gson().toJson(it) }

    @TypeConverter
    abstract fun stringToObject(json: String?): List<T>?
}
