/*
 * Downgrades from 10 to 9 by dropping the two tables that Migration9To10 creates. With no IF
 * EXISTS, both tables must be present.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration10To9 : Migration(10, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 10-9")
        db.execSQL("DROP TABLE `ExtraSportEntity`")
        db.execSQL("DROP TABLE `WholePlanEntity`")
    }
}
