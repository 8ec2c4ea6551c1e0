/*
 * Downgrades from 11 to 10 by rebuilding DataEntity without hasExtraSport. The table is copied
 * aside, dropped, recreated and refilled, not altered in place.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration11To10 : Migration(11, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 11-10")
        // CREATE TABLE AS SELECT keeps the rows and column names but not the primary key or the
        // NOT NULL rules. That is why the real table is recreated from an explicit definition.
        db.execSQL("CREATE TABLE 'temp' as select * from `DataEntity`")
        db.execSQL("DROP TABLE `DataEntity`")
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataEntity` (`month` TEXT NOT NULL, `hasWeight` INTEGER NOT NULL, `hasPhoneStep` INTEGER NOT NULL, `hasPhoneSport` INTEGER NOT NULL, `hasPhoneSportFlag` INTEGER NOT NULL, `hasWatchStep` INTEGER NOT NULL,`hasWatchHeartRate` INTEGER NOT NULL, `hasWatchSleep` INTEGER NOT NULL, `hasWatchSport` INTEGER NOT NULL,  `hasWatchBloodOxygen` INTEGER NOT NULL, `hasWatchTemperature` INTEGER NOT NULL, PRIMARY KEY(`month`))")
        // Only the named columns are copied back, so the hasExtraSport values are discarded with
        // the temp table.
        db.execSQL("INSERT INTO `DataEntity` (`month` , `hasWeight` , `hasPhoneStep` , `hasPhoneSport`, `hasPhoneSportFlag` , `hasWatchStep` , `hasWatchHeartRate` , `hasWatchSleep` , `hasWatchSport` , `hasWatchBloodOxygen`, `hasWatchTemperature`, `month`) SELECT `month` , `hasWeight` , `hasPhoneStep` , `hasPhoneSport`, `hasPhoneSportFlag` , `hasWatchStep` , `hasWatchHeartRate` , `hasWatchSleep` , `hasWatchSport` , `hasWatchBloodOxygen`, `hasWatchTemperature`, `month` FROM  `temp`")
        db.execSQL("DROP TABLE 'temp'")
    }
}
