/*
 * Upgrades from 13 to 14 by creating the tag, phone heart rate and phone blood oxygen tables. It
 * then adds two presence flags with default 0 to DataEntity when they are missing.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration13To14 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 13-14")
        // Every step sits inside runCatching, so the first statement that throws ends the
        // migration silently. For example, a failed CREATE also skips both flag columns.
        runCatching {
            db.execSQL("CREATE TABLE IF NOT EXISTS `HeartBloodTagEntity` (`tagType` INTEGER PRIMARY KEY NOT NULL, `tagName` TEXT NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneHeartRateEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `value` INTEGER NOT NULL, `complete` INTEGER NOT NULL,`deviceName` TEXT,`tagType` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE IF NOT EXISTS `PhoneBloodOxygenEntity` (`time` INTEGER PRIMARY KEY NOT NULL, `value` INTEGER NOT NULL,`complete` INTEGER  NOT NULL,`deviceName` TEXT,`tagType` INTEGER NOT NULL)")

            val isExistHeartRate = HealthDataBase.hasColumn(db, "DataEntity", "hasPhoneHeartRate")
            LogUtil.info("Migration(13, 14), isExistHeartRate = $isExistHeartRate")
            // SQLite adds a NOT NULL column only with a non-null default, so every existing month
            // starts with both flags at 0.
            if (!isExistHeartRate) {
                db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasPhoneHeartRate INTEGER NOT NULL DEFAULT 0")
            }

            val isExistBloodOxygen = HealthDataBase.hasColumn(db, "DataEntity", "hasPhoneBloodOxygen")
            LogUtil.info("Migration(13, 14), isExistBloodOxygen = $isExistBloodOxygen")
            if (!isExistBloodOxygen) {
                db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasPhoneBloodOxygen INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
