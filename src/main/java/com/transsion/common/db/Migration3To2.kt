/*
 * Downgrades from 3 to 2 by undoing Migration2To3. It drops the tables that step created and
 * recreates the watch list tables in their version 2 layout, with generated ids and no rows. It
 * then rebuilds MotionRecordEntity and DataEntity without the columns added at version 3.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To2 : Migration(3, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // None of the eight drops has IF EXISTS and none is caught, so every table must be present
        // at version 3 for the downgrade to continue.
        db.execSQL("drop table  `WatchSportListEntity` ")
        db.execSQL("drop table  `WatchHeartRateListEntity` ")
        db.execSQL("drop table  `WatchSleepListEntity` ")
        db.execSQL("drop table  `WatchStepListEntity` ")

        db.execSQL("drop table  `WatchBloodOxygenEntity`")
        db.execSQL("drop table  `WatchTempEntity`")
        db.execSQL("drop table  `DeviceHistoryEntity`")
        db.execSQL("drop table  `WatchDownloadDialEntity`")

        // These watch list tables use an autoincrement id as key instead of time, so several
        // readings may share a time. All four start empty.
        db.execSQL("create table `WatchHeartRateListEntity` (time INTEGER NOT NUll, heartRateList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll, date TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL) ")
        db.execSQL("create table `WatchSleepListEntity` (time INTEGER NOT NUll, sleepList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll, date TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL) ")//睡眠
        db.execSQL("create table `WatchStepListEntity` (time INTEGER NOT NUll, stepList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll, date TEXT, id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL) ")//步数
        db.execSQL("create table  `WatchSportListEntity` (`startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `validTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `heartRateList` TEXT, `mac` TEXT NOT NULL, id INTEGER NOT NULL,PRIMARY KEY(`id`))")

        db.execSQL("create table 'temp1' as select * from `MotionRecordEntity`")
        db.execSQL("drop table  `MotionRecordEntity` ")
        db.execSQL("CREATE TABLE `MotionRecordEntity` (`type` INTEGER NOT NULL, `mStartTime` INTEGER NOT NULL, `mDurationInSecond` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mTotalDistance` INTEGER NOT NULL, `mGpsTrackers` TEXT NOT NULL, `mTrackerFilePath` TEXT, `mRemoteTrackerUrl` TEXT, `mCalories` INTEGER NOT NULL, `mStepCount` INTEGER NOT NULL)")
        // mEndTime is not copied, so MotionRecordEntity loses it. The other ten columns come back,
        // and rows keep their id values because id is copied explicitly.
        db.execSQL("INSERT INTO 'MotionRecordEntity' (`type`,`mStartTime`,`mDurationInSecond`,`id`,`mTotalDistance`,`mGpsTrackers`,`mTrackerFilePath`,`mRemoteTrackerUrl`,`mCalories`,`mStepCount`) SELECT `type`,`mStartTime`,`mDurationInSecond`,`id`,`mTotalDistance`,`mGpsTrackers`,`mTrackerFilePath`,`mRemoteTrackerUrl`,`mCalories`,`mStepCount` FROM 'temp1'")

        db.execSQL("drop table 'temp1'")
        db.execSQL("create table 'temp' as select * from `DataEntity`")
        db.execSQL("drop table  `DataEntity` ")
        // City is dropped with its rows and is not recreated here.
        db.execSQL("drop table  `City`")
        db.execSQL("create table `DataEntity` (month text primary Key NOT NUll, hasWeight INTEGER NOT NUll ,hasPhoneStep INTEGER NOT NUll,hasPhoneSport INTEGER NOT NUll,hasWatchStep INTEGER NOT NUll ,hasWatchHeartRate INTEGER NOT NUll ,hasWatchSleep INTEGER NOT NUll,hasWatchSport INTEGER NOT NUll) ")
        // Eight columns are copied back. hasPhoneSportFlag, hasWatchBloodOxygen and
        // hasWatchTemperature are not among them, so their values are discarded.
        db.execSQL("INSERT INTO 'DataEntity' (month, hasWeight,hasPhoneStep,hasPhoneSport,hasWatchStep,hasWatchHeartRate,hasWatchSleep,hasWatchSport) SELECT month,hasWeight,hasPhoneStep,hasPhoneSport,hasWatchStep,hasWatchHeartRate,hasWatchSleep,hasWatchSport FROM 'temp'")
        db.execSQL("drop table 'temp'")
    }
}
