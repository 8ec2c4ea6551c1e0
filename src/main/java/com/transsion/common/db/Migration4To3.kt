/*
 * Downgrades from 4 to 3 by dropping DialUsedMappingEntity, which discards every stored mapping.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4To3 : Migration(4, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {

        db.execSQL("DROP TABLE  `DialUsedMappingEntity` ")
    }
}
