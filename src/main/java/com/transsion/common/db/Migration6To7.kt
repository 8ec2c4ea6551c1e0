/*
 * Upgrades from 6 to 7 by rebuilding WatchDownloadDialEntity. fileName and downloadTime are
 * dropped, and four nullable columns are added.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration6To7 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Any exception here is caught and discarded, so migrate returns normally to Room
        // whichever step failed.
        runCatching {
            db.execSQL("CREATE TABLE 'temp' as select * from `WatchDownloadDialEntity`")
            db.execSQL("DROP TABLE  `WatchDownloadDialEntity` ")
            db.execSQL("CREATE TABLE  `WatchDownloadDialEntity` (`dialStoreId` INTEGER PRIMARY KEY NOT NULL, `pid` TEXT NOT NULL, `nickname` TEXT, `des` TEXT, `brand` TEXT, `thumbnail` TEXT NOT NULL, `fileAddress` TEXT,  `enabled` INTEGER, `country` TEXT, `styleName` TEXT NOT NULL, `nativePath` TEXT NOT NULL, `downloadNum` INTEGER, `createTime` TEXT, `updateTime` TEXT, `assetsPath` TEXT)")
            // The eleven shared columns are copied. downloadNum, createTime, updateTime and
            // assetsPath start as NULL for every existing dial.
            db.execSQL("INSERT INTO `WatchDownloadDialEntity` (dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, enabled, country, styleName, nativePath) SELECT dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, enabled, country, styleName, nativePath FROM 'temp'")
            db.execSQL("DROP TABLE  `temp` ")
        }

    }
}
