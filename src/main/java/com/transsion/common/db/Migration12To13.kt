/*
 * Upgrades from 12 to 13 by creating MenstrualEntity, keyed by month text with a nullable complete
 * flag. IF NOT EXISTS leaves an existing table as it is.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration12To13 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 12-13")
        db.execSQL("CREATE TABLE IF NOT EXISTS  `MenstrualEntity` (`month` TEXT PRIMARY KEY NOT NULL, `monthData` TEXT NOT NULL, `complete` INTEGER)")
    }
}
