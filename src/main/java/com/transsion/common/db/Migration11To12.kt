/*
 * Upgrades from 11 to 12 by adding a nullable aodFileAddress column to WatchDownloadDialEntity;
 * existing dial rows get NULL in it.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration11To12 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 11-12")
        runCatching {
            val isExist = HealthDataBase.hasColumn(db, "WatchDownloadDialEntity", "aodFileAddress")
            LogUtil.info("Migration(11, 12), isExist = $isExist")
            // The column is added only when it is missing. runCatching catches any failure and
            // ignores it.
            if (!isExist) {
                db.execSQL("ALTER TABLE `WatchDownloadDialEntity` ADD COLUMN aodFileAddress TEXT")
            }
        }
    }
}
