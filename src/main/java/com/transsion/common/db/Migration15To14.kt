/*
 * Downgrades from 15 to 14 by dropping the phone heart rate, phone blood oxygen and tag tables
 * with all their rows; each table must exist.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration15To14 : Migration(15, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 15-14")
        db.execSQL("DROP TABLE `PhoneHeartRateEntity`")
        db.execSQL("DROP TABLE `PhoneBloodOxygenEntity`")
        db.execSQL("DROP TABLE `HeartBloodTagEntity`")
    }
}
