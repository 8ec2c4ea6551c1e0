/*
 * Turns phone, watch and other-app sport records into one shared record form. Each result is
 * tagged with its source, so the day queries can merge the sources, drop overlaps by start and end
 * time, and skip other-app records in step totals.
 */
package com.transsion.module.sport.utils.spi

import app.dao.MotionRecordSummary
import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.WatchSportListEntity
import com.transsion.spi.sport.ISportTodayDistSpi.SportCommonEntity
import com.transsion.spi.sport.ISportTodayDistSpi.SportSource

/** Phone, watch and other-app sport records as the one record form the lists and totals use. */
object SportEntityConverter {
    /**
     * Copies the phone record's own duration (seconds), distance and steps as stored.
     */
    fun fromMotionRecord(record: MotionRecordEntity) = SportCommonEntity(
        SportSource.MOBILE, record.mStartTime, record.mEndTime, record.mDurationInSecond, record.type,
        record.mStepCount, record.mTotalDistance, record.mCalories
    )

    /**
     * The same mapping for the DAO's summary rows, so both kinds of phone record give identical
     * fields.
     */
    fun fromMotionRecord(record: MotionRecordSummary) = SportCommonEntity(
        SportSource.MOBILE, record.startTime, record.endTime, record.durationSeconds, record.type,
        record.steps, record.distance, record.calories
    )

    /**
     * The duration comes from validTime, not from end minus start.
     */
    fun fromWatchSport(record: WatchSportListEntity) = SportCommonEntity(
        SportSource.WATCH, record.startTime, record.endTime, record.validTime, record.type,
        record.steps, record.distance, record.calories
    )

    /** Other apps' records have no steps or distance. */
    fun fromExtraSport(record: ExtraSportEntity) = SportCommonEntity(
        SportSource.EXTRA, record.startTime, record.startTime + record.duration * 1000L, record.duration,
        record.type, 0, 0, record.calories
    )
}
