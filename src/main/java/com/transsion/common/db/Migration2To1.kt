/*
 * Downgrades from 2 to 1 by rebuilding DataEntity without hasPhoneSportFlag through a temp copy.
 * The column is removed by recreating the table, not by ALTER.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration2To1 : Migration(2, 1) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 2-1")
        db.execSQL("CREATE TABLE 'temp' as select * from `DataEntity`")
        db.execSQL("DROP TABLE  `DataEntity` ")
        db.execSQL("CREATE TABLE `DataEntity` (month text primary Key NOT NUll, hasWeight INTEGER NOT NUll ,hasPhoneStep INTEGER NOT NUll,hasPhoneSport INTEGER NOT NUll,hasWatchStep INTEGER NOT NUll ,hasWatchHeartRate INTEGER NOT NUll ,hasWatchSleep INTEGER NOT NUll,hasWatchSport INTEGER NOT NUll) ")
        // The eight version 1 columns are copied back by name; the flag's values are discarded
        // when the temp table is dropped.
        db.execSQL("INSERT INTO 'DataEntity' (month, hasWeight,hasPhoneStep,hasPhoneSport,hasWatchStep,hasWatchHeartRate,hasWatchSleep,hasWatchSport) SELECT month,hasWeight,hasPhoneStep,hasPhoneSport,hasWatchStep,hasWatchHeartRate,hasWatchSleep,hasWatchSport FROM 'temp'")
        db.execSQL("DROP TABLE 'temp'")
    }
}
