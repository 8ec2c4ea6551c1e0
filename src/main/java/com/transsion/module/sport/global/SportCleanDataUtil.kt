package com.transsion.module.sport.global

import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.module.sport.utils.sportApplication

/** Drops the cached remote totals of a sport type, so they are read from the server again. */
object SportCleanDataUtil {
    suspend fun clearSportData(type: Int) {
        val key = when (type) {
            0 -> "key_total_walk_distance"
            1 -> "key_total_run_distance"
            2 -> "key_total_cycling_distance"
            else -> "key_total_kcal$type"
        }
        DataStoreUtil.input(sportApplication(), key, "")
        DataStoreUtil.input(sportApplication(), if (type in 0..2) key + "_time" else "key_total_kcal_time$type", "")
    }
}
