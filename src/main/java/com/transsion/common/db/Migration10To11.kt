/*
 * Upgrades from 10 to 11 by adding the hasExtraSport flag to DataEntity, with every existing month
 * set to 0.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration10To11 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 10-11")
        runCatching {
            val isExist = HealthDataBase.hasColumn(db, "DataEntity", "hasExtraSport")
            // The ALTER is skipped when the column already exists, because adding it a second time
            // would throw.
            if (!isExist) {
                db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasExtraSport INTEGER NOT NULL DEFAULT 0")
            }
        }

    }
}
