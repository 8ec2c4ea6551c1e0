package com.transsion.common.db.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON text <-> List<Int>; null or malformed text gives null. */
class IntListConvert : ListConvert<Int>() {
    override fun stringToObject(json: String?): MutableList<Int>? {
        json ?: return null
        return runCatching { Gson().fromJson<MutableList<Int>>(json, object : TypeToken<MutableList<Int>>() {}.type) }.getOrNull()
    }
}
