package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

class Migration4To3 : Migration(4, 3) {
    override fun migrate(db: FrameworkSQLiteDatabase) {

        // Drops the table with all rows; it throws if the table is missing.
        db.execSQL("DROP TABLE  `DialUsedMappingEntity` ")
    }
}
