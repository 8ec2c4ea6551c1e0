package com.transsion.common.db.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON text <-> List<MotionTrackerPart>; null or malformed text gives an empty list (the column is NOT NULL). */
class MotionTrackerPartConvert : ListConvert<MotionTrackerPart>() {
    override fun stringToObject(json: String?): MutableList<MotionTrackerPart>? {
        json ?: return ArrayList()
        return runCatching { Gson().fromJson<MutableList<MotionTrackerPart>>(json, object : TypeToken<MutableList<MotionTrackerPart>>() {}.type) }.getOrNull() ?: ArrayList()
    }
}
