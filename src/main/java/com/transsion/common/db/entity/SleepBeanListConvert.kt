package com.transsion.common.db.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON text <-> List<SleepBean>; null or malformed text gives null. */
class SleepBeanListConvert : ListConvert<SleepBean>() {
    override fun stringToObject(json: String?): MutableList<SleepBean>? {
        json ?: return null
        return runCatching { Gson().fromJson<MutableList<SleepBean>>(json, object : TypeToken<MutableList<SleepBean>>() {}.type) }.getOrNull()
    }
}
