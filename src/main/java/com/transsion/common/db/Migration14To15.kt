/*
 * Upgrades from 14 to 15 by bringing the phone heart rate, phone blood oxygen and heart blood tag
 * tables to one fixed layout and making sure DataEntity has both phone flags. For each phone table
 * it first reads the live schema. It rebuilds the table through a Temp copy only when it finds the
 * older column name for the reading or a deviceName that is not nullable. If a rebuild step
 * throws, it drops all three tables and recreates them empty. The flag columns are added
 * afterwards, and errors are logged, not thrown.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration14To15 : Migration(14, 15) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 14-15")
        runCatching {
            // The inner runCatching isolates the table rebuilds. A failure there falls to the
            // empty-table recovery below, and the DataEntity flag steps still run afterwards.
            runCatching {
                db.execSQL("CREATE TABLE IF NOT EXISTS HeartBloodTagEntityTemp (tagName TEXT NOT NULL,tagType INTEGER PRIMARY KEY NOT NULL)")
                LogUtil.info("Migration, create HeartBloodTagEntityTemp table")

                // A heartRate or bloodOxygen column marks a table that stores its reading under
                // that name instead of value; the rebuild copies the reading into value.
                val isExistHeartRateColumn = HealthDataBase.hasColumn(db, "PhoneHeartRateEntity", "heartRate")
                val isExistBloodOxygenColumn = HealthDataBase.hasColumn(db, "PhoneBloodOxygenEntity", "bloodOxygen")
                LogUtil.info("Migration(14, 15), isExistHeartRateColumn = $isExistHeartRateColumn")
                LogUtil.info("Migration(14, 15), isExistBloodOxygenColumn = $isExistBloodOxygenColumn")

                val heatDeviceNameNullable = HealthDataBase.isDeviceNameNullable(db, "PhoneHeartRateEntity")
                val bloodDeviceNameNotNull = HealthDataBase.isDeviceNameNullable(db, "PhoneBloodOxygenEntity")
                LogUtil.info("Migration(14, 15), heatDeviceNameNullable = $heatDeviceNameNullable")
                LogUtil.info("Migration(14, 15), bloodDeviceNameIsNotNull = $bloodDeviceNameNotNull")

                // Worked cases: a table with heartRate is rebuilt with heartRate copied into
                // value. A table with value and a nullable deviceName skips this block and keeps
                // its rows as they are. A table whose deviceName is NOT NULL is rebuilt from
                // value, so the column becomes nullable. A table with no deviceName also enters
                // this block; its SELECT then throws and control passes to onFailure.
                if (isExistHeartRateColumn || !heatDeviceNameNullable) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS PhoneHeartRateEntityTemp (time INTEGER PRIMARY KEY NOT NULL,value INTEGER NOT NULL,complete INTEGER NOT NULL,deviceName TEXT,tagType INTEGER NOT NULL )")
                    LogUtil.info("Migration, create PhoneHeartRateEntityTemp table")

                    if (isExistHeartRateColumn) {
                        db.execSQL("INSERT INTO PhoneHeartRateEntityTemp (time, value, complete, deviceName, tagType) SELECT time, heartRate, complete, deviceName, tagType FROM PhoneHeartRateEntity")
                    } else {
                        db.execSQL("INSERT INTO PhoneHeartRateEntityTemp (time, value, complete, deviceName, tagType) SELECT time, value, complete, deviceName, tagType FROM PhoneHeartRateEntity")
                    }
                    // The old table is dropped only after its rows are in the Temp table. The
                    // rename then gives the Temp table the name Room expects.
                    db.execSQL("DROP TABLE `PhoneHeartRateEntity`")
                    LogUtil.info("Migration, drop PhoneHeartRateEntity table")

                    db.execSQL("ALTER TABLE `PhoneHeartRateEntityTemp` RENAME TO `PhoneHeartRateEntity`")
                    LogUtil.info("Migration, rename PhoneHeartRateEntityTemp to PhoneHeartRateEntity")
                }

                if (isExistBloodOxygenColumn || !bloodDeviceNameNotNull) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS PhoneBloodOxygenEntityTemp (time INTEGER PRIMARY KEY NOT NULL,value INTEGER NOT NULL,complete INTEGER NOT NULL,deviceName TEXT,tagType INTEGER NOT NULL )")
                    LogUtil.info("Migration, create PhoneBloodOxygenEntityTemp table")

                    if (isExistBloodOxygenColumn) {
                        db.execSQL("INSERT INTO PhoneBloodOxygenEntityTemp (time, value, complete, deviceName, tagType) SELECT time, bloodOxygen, complete, deviceName, tagType FROM PhoneBloodOxygenEntity")
                    } else {
                        db.execSQL("INSERT INTO PhoneBloodOxygenEntityTemp (time, value, complete, deviceName, tagType) SELECT time, value, complete, deviceName, tagType FROM PhoneBloodOxygenEntity")
                    }
                    db.execSQL("DROP TABLE `PhoneBloodOxygenEntity`")
                    LogUtil.info("Migration, drop PhoneBloodOxygenEntity table")

                    db.execSQL("ALTER TABLE `PhoneBloodOxygenEntityTemp` RENAME TO PhoneBloodOxygenEntity")
                    LogUtil.info("Migration, rename PhoneBloodOxygenEntityTemp to PhoneBloodOxygenEntity")
                }

                // The tag table is rebuilt on every run, with tagName listed before tagType, and
                // each tag row is kept under its tagType key.
                db.execSQL("INSERT INTO HeartBloodTagEntityTemp (tagName, tagType) SELECT tagName, tagType FROM HeartBloodTagEntity")
                db.execSQL("DROP TABLE HeartBloodTagEntity")
                LogUtil.info("Migration, drop HeartBloodTagEntity table")

                db.execSQL("ALTER TABLE HeartBloodTagEntityTemp RENAME TO HeartBloodTagEntity")
                LogUtil.info("Migration, rename HeartBloodTagEntityTemp to HeartBloodTagEntity")
            }.onFailure {
                LogUtil.error("Migration,Copy PhoneHeartRateEntityTemp、PhoneBloodOxygenEntityTemp、HeartBloodTagEntityTemp Error")
                db.execSQL("DROP TABLE IF EXISTS `PhoneHeartRateEntity`")
                LogUtil.info("Migration, drop PhoneHeartRateEntity table")
                db.execSQL("DROP TABLE IF EXISTS `PhoneBloodOxygenEntity`")
                LogUtil.info("Migration, drop PhoneBloodOxygenEntity table")
                db.execSQL("DROP TABLE IF EXISTS HeartBloodTagEntity")
                LogUtil.info("Migration, drop HeartBloodTagEntity table")

                db.execSQL("CREATE TABLE IF NOT EXISTS PhoneHeartRateEntityTemp (time INTEGER PRIMARY KEY NOT NULL,value INTEGER NOT NULL,complete INTEGER NOT NULL,deviceName TEXT,tagType INTEGER NOT NULL )")
                db.execSQL("CREATE TABLE IF NOT EXISTS PhoneBloodOxygenEntityTemp (time INTEGER PRIMARY KEY NOT NULL,value INTEGER NOT NULL,complete INTEGER NOT NULL,deviceName TEXT,tagType INTEGER NOT NULL )")
                db.execSQL("CREATE TABLE IF NOT EXISTS HeartBloodTagEntityTemp (tagName TEXT NOT NULL,tagType INTEGER PRIMARY KEY NOT NULL)")
                db.execSQL("ALTER TABLE `PhoneHeartRateEntityTemp` RENAME TO `PhoneHeartRateEntity`")
                LogUtil.info("Migration, rename PhoneHeartRateEntityTemp to PhoneHeartRateEntity")
                db.execSQL("ALTER TABLE `PhoneBloodOxygenEntityTemp` RENAME TO PhoneBloodOxygenEntity")
                LogUtil.info("Migration, rename PhoneBloodOxygenEntityTemp to PhoneBloodOxygenEntity")
                db.execSQL("ALTER TABLE HeartBloodTagEntityTemp RENAME TO HeartBloodTagEntity")
                LogUtil.info("Migration, rename HeartBloodTagEntityTemp to HeartBloodTagEntity")
            }

            // Adds the two DataEntity flags only when hasColumn does not find them. This covers
            // files where Migration13To14 stopped before its ALTER statements.
            val isExistHeartRate = HealthDataBase.hasColumn(db, "DataEntity", "hasPhoneHeartRate")
            LogUtil.info("Migration(14, 15), isExistHeartRate = $isExistHeartRate")
            if (!isExistHeartRate) {
                db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasPhoneHeartRate INTEGER NOT NULL DEFAULT 0")
            }

            val isExistBloodOxygen = HealthDataBase.hasColumn(db, "DataEntity", "hasPhoneBloodOxygen")
            LogUtil.info("Migration(14, 15), isExistBloodOxygen = $isExistBloodOxygen")
            if (!isExistBloodOxygen) {
                db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasPhoneBloodOxygen INTEGER NOT NULL DEFAULT 0")
            }
        }.onFailure {
            LogUtil.error("Migration, error = ${it.message}")
        }
    }
}
