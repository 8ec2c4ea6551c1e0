/*
 * Downgrades from 12 to 11 by rebuilding WatchDownloadDialEntity without aodFileAddress, using a
 * temp copy.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration12To11 : Migration(12, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 12-11")
        db.execSQL("create table 'temp' as select * from `WatchDownloadDialEntity`")
        db.execSQL("DROP TABLE  `WatchDownloadDialEntity` ")
        // This definition lists every version 11 column with its constraints, because the temp
        // copy carries no primary key and no NOT NULL rules.
        db.execSQL("CREATE TABLE  `WatchDownloadDialEntity` (`dialStoreId` INTEGER PRIMARY KEY NOT NULL, `pid` TEXT NOT NULL, `nickname` TEXT, `des` TEXT, `brand` TEXT, `thumbnail` TEXT NOT NULL, `fileAddress` TEXT,  `enabled` INTEGER, `country` TEXT, `styleName` TEXT NOT NULL, `nativePath` TEXT NOT NULL, `downloadNum` INTEGER, `createTime` TEXT, `updateTime` TEXT, `assetsPath` TEXT)")
        // Every column except aodFileAddress is copied, so dial rows keep their dialStoreId keys
        // and lose only the AOD address.
        db.execSQL("INSERT INTO `WatchDownloadDialEntity` (dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, enabled, country, styleName, nativePath, downloadNum, createTime, updateTime, assetsPath) SELECT dialStoreId, pid, nickname, des, brand, thumbnail, fileAddress, enabled, country, styleName, nativePath, downloadNum, createTime, updateTime, assetsPath FROM 'temp'")
        db.execSQL("DROP TABLE  `temp` ")
    }
}
