/*
 * Downgrades from 9 to 8 by rebuilding MotionRecordEntity, again with an autoincrement id key,
 * through a temp copy.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration9To8 : Migration(9, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 9-8")
        db.execSQL("CREATE TABLE  `temp` as select * from `MotionRecordEntity`")
        db.execSQL("DROP TABLE `MotionRecordEntity`")
        // mStartTime becomes a plain column, so after this step several records may share a start
        // time.
        db.execSQL("CREATE TABLE `MotionRecordEntity` (`type` INTEGER NOT NULL, `mStartTime` INTEGER  NOT NULL, `mDurationInSecond` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mTotalDistance` INTEGER NOT NULL, `mGpsTrackers` TEXT NOT NULL, `mTrackerFilePath` TEXT, `mRemoteTrackerUrl` TEXT, `mRemotePerRecordsUrl` TEXT, `mCalories` INTEGER NOT NULL, `mStepCount` INTEGER NOT NULL, `mEndTime` INTEGER NOT NULL, `oneKmRecords` TEXT)")
        // id is left out of the copy, so SQLite assigns each record a new id in insertion order.
        // For example, three records come back with three new ascending ids.
        db.execSQL(
            "INSERT INTO `MotionRecordEntity` (`type`, `mStartTime` , `mDurationInSecond` , `mTotalDistance` , `mGpsTrackers` , `mTrackerFilePath`, `mRemoteTrackerUrl` , `mRemotePerRecordsUrl` , `mCalories` , `mStepCount` , `mEndTime` , `oneKmRecords`) " +
                    "SELECT `type`, `mStartTime` , `mDurationInSecond` , `mTotalDistance` , `mGpsTrackers` , `mTrackerFilePath`, `mRemoteTrackerUrl` , `mRemotePerRecordsUrl` , `mCalories` , `mStepCount` , `mEndTime` , `oneKmRecords` FROM `temp`"
        )
        db.execSQL("DROP TABLE `temp`")
    }
}
