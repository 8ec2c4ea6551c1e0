package com.transsion.module.sport.utils

import android.content.Context
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.module.sport.R

/**
 * The heart-rate texts of a watch record: the average and the highest beats per minute of its
 * heart-rate list, each "--" when the record has no heart rate.
 */
fun getHeartRateTexts(context: Context, record: WatchSportListEntity): Pair<String, String> {
    val rates = record.heartRateList?.filter { it > 0 }
    if (rates.isNullOrEmpty()) {
        val none = context.getString(R.string.sport_heart_rate_none)
        return none to none
    }
    return "%d".format(rates.average().toInt()) to "%d".format(rates.max())
}

/** The string stored under [key] in the app's DataStore, or [default]. */
suspend fun DataStoreUtil.readString(context: Context, key: String, default: String): String =
    output(context, key, default)
