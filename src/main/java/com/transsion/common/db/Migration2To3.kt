/*
 * Upgrades from 2 to 3 in several steps. It adds two watch flags to DataEntity and an end time to
 * MotionRecordEntity. It replaces the watch step, heart rate, sleep and sport tables with empty
 * ones keyed by time. It creates the blood oxygen, temperature, device history, dial and city
 * tables. Finally it passes the version change to every IDataBaseUpgradeSpi found by
 * ServiceLoader.
 */
package com.transsion.common.db

import holder.ApplicationHolder
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.spi.common.IDataBaseUpgradeSpi
import java.util.ServiceLoader

class Migration2To3 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The two ALTERs share one catch. If the first throws, for instance because
        // hasWatchBloodOxygen already exists, hasWatchTemperature is not added either.
        runCatching {
            db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasWatchBloodOxygen INTEGER NOT NULL default 0")
            db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasWatchTemperature INTEGER NOT NULL default 0")
        }

        // Recreating these tables discards all stored watch list rows. These drops have no IF
        // EXISTS and their failures are not caught, so each table must exist at version 2.
        db.execSQL("DROP TABLE  `WatchHeartRateListEntity` ")
        db.execSQL("DROP TABLE  `WatchSleepListEntity` ")
        db.execSQL("DROP TABLE  `WatchStepListEntity` ")
        db.execSQL("CREATE TABLE `WatchHeartRateListEntity` (time INTEGER primary Key NOT NUll, heartRateList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll,interval INTEGER NOT NUll) ")

        db.execSQL("CREATE TABLE `WatchSleepListEntity` (time INTEGER primary Key NOT NUll, sleepList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll) ")//睡眠

        db.execSQL("CREATE TABLE `WatchStepListEntity` (time INTEGER primary Key NOT NUll, stepList Text NOT NUll ,mac text NOT NUll,complete INTEGER NOT NUll,deviceName text NOT NUll) ")//步数
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceHistoryEntity` (`mac` TEXT NOT NULL, `name` TEXT, `alias` TEXT, `pid` TEXT NOT NULL, `connectedTime` INTEGER, `disconnectedTime` INTEGER, PRIMARY KEY(`mac`))")

        runCatching {
            db.execSQL("ALTER TABLE `MotionRecordEntity` ADD COLUMN mEndTime INTEGER NOT NUll default 0")
        }

        // WatchSportListEntity is also rebuilt empty, now keyed by startTime alone.
        db.execSQL("DROP TABLE  `WatchSportListEntity` ")
        db.execSQL("CREATE TABLE `WatchSportListEntity` (`startTime` INTEGER NOT NULL,`gap` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `validTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `steps` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `heartRateList` TEXT, `mac` TEXT NOT NULL, `deviceName` TEXT, PRIMARY KEY(`startTime`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchBloodOxygenEntity` (`time` INTEGER NOT NULL, `bloodOxygen` INTEGER NOT NULL, `mac` TEXT NOT NULL, PRIMARY KEY(`time`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchTempEntity` (`time` INTEGER NOT NULL, `temp` INTEGER NOT NULL, `mac` TEXT NOT NULL, PRIMARY KEY(`time`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `WatchDownloadDialEntity` (`dialStoreId` INTEGER PRIMARY KEY NOT NULL, `pid` TEXT NOT NULL, `nickname` TEXT, `des` TEXT, `brand` TEXT, `thumbnail` TEXT NOT NULL, `fileAddress` TEXT, `fileName` TEXT NOT NULL, `enabled` INTEGER, `country` TEXT, `styleName` TEXT NOT NULL, `nativePath` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `City` (`cityId` TEXT NOT NULL, `cityName` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `keyString` TEXT, PRIMARY KEY(`cityId`))")
        // Runs after all schema changes and passes the application and the versions 2 and 3 to
        // each implementation found through this class's loader.
        ServiceLoader.load(
            IDataBaseUpgradeSpi::class.java,
            Migration2To3::class.java.classLoader
        ).forEach { spi ->
            spi.onMigrate(ApplicationHolder.sApplication, 2, 3)
        }
    }
}
