/*
 * Downgrades from 7 to 6 by rebuilding WatchDownloadDialEntity in its version 6 layout, which
 * drops the four columns added at version 7.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To6 : Migration(7, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        runCatching {
            db.execSQL("CREATE TABLE 'temp' as select * from `WatchDownloadDialEntity`")
            db.execSQL("DROP TABLE  `WatchDownloadDialEntity` ")
            db.execSQL("CREATE TABLE  `WatchDownloadDialEntity` (`dialStoreId` INTEGER PRIMARY KEY NOT NULL, `pid` TEXT NOT NULL, `nickname` TEXT, `des` TEXT, `brand` TEXT, `thumbnail` TEXT NOT NULL, `fileAddress` TEXT, `fileName` TEXT NOT NULL, `enabled` INTEGER, `country` TEXT, `styleName` TEXT NOT NULL, `nativePath` TEXT NOT NULL,`downloadTime` INTEGER NOT NULL)")
            // fileName and downloadTime are NOT NULL but do not exist at version 7. Every copied
            // dial therefore gets the constant empty text for fileName and 0 for downloadTime.
            db.execSQL("INSERT INTO `WatchDownloadDialEntity` (dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, fileName, enabled, country, styleName, nativePath, downloadTime) SELECT dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, '', enabled, country, styleName, nativePath, 0 FROM 'temp'")
            db.execSQL("DROP TABLE  `temp` ")
        }
    }
}
