/*
 * Downgrades from 14 to 13 by dropping the three tables that Migration13To14 creates and
 * rebuilding DataEntity without its two phone flags.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.transsion.common.utils.LogUtil

class Migration14To13 : Migration(14, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
        LogUtil.debug("migrate 14-13")
        // These drops have no IF EXISTS and are not caught. A missing table therefore throws, and
        // the downgrade stops before DataEntity is touched.
        db.execSQL("DROP TABLE `PhoneHeartRateEntity`")
        db.execSQL("DROP TABLE `PhoneBloodOxygenEntity`")
        db.execSQL("DROP TABLE `HeartBloodTagEntity`")
        db.execSQL("CREATE TABLE 'temp' as select * from `DataEntity`")
        db.execSQL("DROP TABLE `DataEntity`")
        // The version 13 layout keeps hasExtraSport. The month primary key is declared here
        // because the temp copy does not have one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataEntity` (`month` TEXT NOT NULL, `hasWeight` INTEGER NOT NULL, `hasPhoneStep` INTEGER NOT NULL, `hasPhoneSport` INTEGER NOT NULL, `hasPhoneSportFlag` INTEGER NOT NULL, `hasWatchStep` INTEGER NOT NULL,`hasWatchHeartRate` INTEGER NOT NULL, `hasWatchSleep` INTEGER NOT NULL, `hasWatchSport` INTEGER NOT NULL,  `hasWatchBloodOxygen` INTEGER NOT NULL, `hasWatchTemperature` INTEGER NOT NULL, `hasExtraSport` INTEGER NOT NULL, PRIMARY KEY(`month`))")
        // hasPhoneHeartRate and hasPhoneBloodOxygen are the only columns not copied, so their
        // values are dropped along with the temp table.
        db.execSQL("INSERT INTO `DataEntity` (`month` , `hasWeight` , `hasPhoneStep` , `hasPhoneSport`, `hasPhoneSportFlag` , `hasWatchStep` , `hasWatchHeartRate` , `hasWatchSleep` , `hasWatchSport` , `hasWatchBloodOxygen`, `hasWatchTemperature`,`hasExtraSport`) SELECT `month` , `hasWeight` , `hasPhoneStep` , `hasPhoneSport`, `hasPhoneSportFlag` , `hasWatchStep` , `hasWatchHeartRate` , `hasWatchSleep` , `hasWatchSport` , `hasWatchBloodOxygen`, `hasWatchTemperature`, `hasExtraSport` FROM  `temp`")
        db.execSQL("DROP TABLE 'temp'")
    }
}
