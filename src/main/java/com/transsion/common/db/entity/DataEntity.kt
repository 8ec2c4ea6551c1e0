package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Per month ("yyyy-MM") flags telling which kinds of data were already fetched from the cloud.
 * hasPhoneSportFlag is a bit set: one bit per sport loader (see [flagOp]).
 */
@Entity
data class DataEntity(
    @PrimaryKey var month: String,
    var hasWeight: Boolean = false,
    var hasPhoneStep: Boolean = false,
    var hasPhoneSport: Boolean = false,
    var hasPhoneSportFlag: Int = 0,
    var hasWatchStep: Boolean = false,
    var hasWatchHeartRate: Boolean = false,
    var hasWatchSleep: Boolean = false,
    var hasWatchSport: Boolean = false,
    var hasWatchBloodOxygen: Boolean = false,
    var hasWatchTemperature: Boolean = false,
    var hasExtraSport: Boolean = false,
    var hasPhoneHeartRate: Boolean = false,
    var hasPhoneBloodOxygen: Boolean = false
) {
    companion object {
        /** Bit of the sport loader [index] in hasPhoneSportFlag. */
        @JvmStatic
        fun flagOp(index: Int): Int = 1 shl index

        /** A month with nothing fetched yet. */
        @JvmStatic
        fun getDefault(month: String): DataEntity = DataEntity(month)

        /** True when all three phone sport loaders (bits 0, 1 and 2) have delivered. */
        @JvmStatic
        fun hasPhoneSport(entity: DataEntity): Boolean {
            val all = flagOp(0) or flagOp(1) or flagOp(2)
            return entity.hasPhoneSportFlag and all == all
        }
    }
}
