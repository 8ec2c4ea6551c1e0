/*
 * Reads back the forwarded-app list of WatchConfigEntity.appList. The inherited objectToString
 * writes it as JSON, and each call here builds a new Gson.
 */
package com.transsion.common.db.entity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** JSON text <-> List<NotificationApp>; null or malformed text gives null. */
class NotificationAppConvert : ListConvert<NotificationApp>() {
    override fun stringToObject(json: String?): MutableList<NotificationApp>? {
        json ?: return null
        return runCatching { Gson().fromJson<MutableList<NotificationApp>>(json, object : TypeToken<MutableList<NotificationApp>>() {}.type) }.getOrNull()
    }
}
