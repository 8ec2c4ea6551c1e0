/*
 * Downgrades from 13 to 12 by dropping MenstrualEntity and all its rows; the table must exist.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration13To12 : Migration(13, 12) {

    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 13-12")
        db.execSQL("DROP TABLE  `MenstrualEntity` ")
    }
}
