package database

import app.dao.MotionRecordDao
import app.dao.WatchSportListDao
import com.transsion.common.db.HealthDataBase

/** The sport code's way to the app database and its workout DAOs. */
object DatabaseProvider {
    fun getDatabase(): HealthDataBase = HealthDataBase.getInstance()

    /** The phone's workout records. */
    fun motionRecordDao(): MotionRecordDao = getDatabase().getWatchBloodOxygenDao()

    /** The workouts synced from a watch. */
    fun watchSportListDao(): WatchSportListDao = getDatabase().getHeartBloodTagDao()
}
