/*
 * Upgrades from 4 to 5 by adding downloadTime, default 0, to WatchDownloadDialEntity; a failed
 * ALTER is caught and ignored.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To5 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        runCatching {
            db.execSQL("ALTER TABLE `WatchDownloadDialEntity` ADD COLUMN downloadTime INTEGER NOT NULL DEFAULT 0")
        }
    }
}
