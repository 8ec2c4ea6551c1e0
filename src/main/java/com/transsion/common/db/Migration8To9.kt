/*
 * Upgrades from 8 to 9 by rebuilding MotionRecordEntity with mStartTime as its primary key, using
 * a temp copy.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration8To9 : Migration(8, 9) {


    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 8-9")

        // Moves the primary key from the autoincrement id to mStartTime, and id is not copied. If
        // two rows share an mStartTime, only one of them is kept.
        db.execSQL("CREATE TABLE 'temp' as select * from `MotionRecordEntity`")
        db.execSQL("DROP TABLE `MotionRecordEntity`")
        // The new layout has no id column. The twelve other columns are copied, and each must
        // exist in the old table, including mEndTime from version 3 and the two columns from
        // version 6.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MotionRecordEntity` (`type` INTEGER NOT NULL, `mStartTime` INTEGER PRIMARY KEY NOT NULL, `mDurationInSecond` INTEGER NOT NULL, `mTotalDistance` INTEGER NOT NULL, `mGpsTrackers` TEXT NOT NULL, `mTrackerFilePath` TEXT, `mRemoteTrackerUrl` TEXT, `mRemotePerRecordsUrl` TEXT, `mCalories` INTEGER NOT NULL, `mStepCount` INTEGER NOT NULL, `mEndTime` INTEGER NOT NULL, `oneKmRecords` TEXT)")
        // OR REPLACE turns a key clash into a replacement instead of an error. With two rows at
        // mStartTime 1000, the row inserted second overwrites the first.
        db.execSQL("INSERT OR REPLACE INTO `MotionRecordEntity` (`type`, `mStartTime` , `mDurationInSecond` , `mTotalDistance` , `mGpsTrackers` , `mTrackerFilePath`, `mRemoteTrackerUrl` , `mRemotePerRecordsUrl` , `mCalories` , `mStepCount` , `mEndTime` , `oneKmRecords`)  SELECT `type`, `mStartTime` , `mDurationInSecond` , `mTotalDistance` , `mGpsTrackers` , `mTrackerFilePath`, `mRemoteTrackerUrl` , `mRemotePerRecordsUrl` , `mCalories` , `mStepCount` , `mEndTime` , `oneKmRecords` FROM  `temp`")
        db.execSQL("DROP TABLE 'temp'")
    }
}
