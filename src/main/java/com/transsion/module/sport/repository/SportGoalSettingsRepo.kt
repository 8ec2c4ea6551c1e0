/*
 * Loads the saved goal for a sport type from DataStore, where it is stored as JSON under a key
 * ending in the sport type, and deserialises it with Gson.
 */
package com.transsion.module.sport.repository

import android.app.Application
import com.google.gson.Gson
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.utils.LogUtil
import com.transsion.module.sport.data.GoalSettingEntity

object SportGoalSettingsRepo {
     suspend fun readFromDisk(
            application: Application, sportType: Int
        ): GoalSettingEntity? {
            val picked = DataStoreUtil.output(
                application, "key_set_goal_entity$sportType", ""
            )
            LogUtil.debug("unSerialize $picked")
            // Malformed JSON is logged and returned as null instead of being thrown.
            return try {
                Gson().fromJson(
                    picked,
                    GoalSettingEntity::class.java
                )
            } catch (error: Throwable) {
                LogUtil.error("unSerialize failed $picked")
                null
            }
        }
}
