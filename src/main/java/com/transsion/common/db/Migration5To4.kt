/*
 * Downgrades from 5 to 4 by rebuilding WatchDownloadDialEntity without downloadTime, using a temp
 * copy.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To4 : Migration(5, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE 'temp' AS SELECT * FROM `WatchDownloadDialEntity`")
        db.execSQL("DROP TABLE  `WatchDownloadDialEntity` ")
        // The table is recreated from an explicit definition because the temp copy keeps neither
        // the dialStoreId primary key nor the NOT NULL rules.
        db.execSQL("CREATE TABLE  `WatchDownloadDialEntity` (`dialStoreId` INTEGER PRIMARY KEY NOT NULL, `pid` TEXT NOT NULL, `nickname` TEXT, `des` TEXT, `brand` TEXT, `thumbnail` TEXT NOT NULL, `fileAddress` TEXT, `fileName` TEXT NOT NULL, `enabled` INTEGER, `country` TEXT, `styleName` TEXT NOT NULL, `nativePath` TEXT NOT NULL)")
        // The twelve version 4 columns are copied by name, and the downloadTime values are
        // discarded.
        db.execSQL("INSERT INTO `WatchDownloadDialEntity` (dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, fileName, enabled, country, styleName, nativePath) SELECT dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, fileName, enabled, country, styleName, nativePath FROM 'temp'")

        db.execSQL("DROP TABLE  `temp` ")
    }
}
