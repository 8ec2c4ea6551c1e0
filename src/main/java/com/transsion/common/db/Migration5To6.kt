/*
 * Upgrades from 5 to 6 by adding two nullable text columns to MotionRecordEntity. If the first
 * ALTER throws, the second is skipped silently.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5To6 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
        runCatching {
            db.execSQL("ALTER TABLE `MotionRecordEntity` ADD COLUMN `oneKmRecords` TEXT ")
            db.execSQL("ALTER TABLE `MotionRecordEntity` ADD COLUMN `mRemotePerRecordsUrl` TEXT ")
        }

    }
}
