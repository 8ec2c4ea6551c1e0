/*
 * Upgrades from 1 to 2 by adding the hasPhoneSportFlag column to DataEntity, and every existing
 * row ends with 0.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration1To2 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `DataEntity` ADD COLUMN hasPhoneSportFlag  INTEGER NOT NULL default 0")
        db.execSQL("UPDATE `DataEntity` set hasPhoneSportFlag = 0")
    }
}
