/*
 * Upgrades from 7 to 8 by creating ThreeCircleEntity keyed by startDate and ThreeCircleGoalEntity
 * keyed by nowDay. IF NOT EXISTS leaves either table alone if it is present.
 */
package com.transsion.common.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Failures are caught and dropped. If the first CREATE throws, the goal table is not
        // created.
        runCatching {
            db.execSQL("CREATE TABLE IF NOT EXISTS `ThreeCircleEntity` (`startDate` INTEGER NOT NULL, `steps` Text NOT NUll, `calories` Text NOT NUll, `durations` Text NOT NUll, `stepGoal` INTEGER NOT NULL, `caloriesGoal` INTEGER NOT NULL, `durationsGoal` INTEGER NOT NULL,`complete` INTEGER NOT NUll, PRIMARY KEY(`startDate`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `ThreeCircleGoalEntity` (`nowDay` INTEGER NOT NULL, `stepNumberOfCompliance` INTEGER NOT NUll,  `caloriesGoal` INTEGER NOT NUll, `sportDurationGoal` INTEGER NOT NUll, PRIMARY KEY(`nowDay`))")
        }
    }
}
