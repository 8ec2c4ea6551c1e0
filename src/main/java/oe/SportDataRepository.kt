package oe

import com.transsion.common.db.entity.ExtraSportEntity
import com.transsion.common.db.entity.WatchSportListEntity
import database.DatabaseProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The sports other apps recorded, and the watch's distance totals, for the watch sport pages. */
class SportDataRepository private constructor() {

    /**
     * The latest record of sport [type] that another app recorded, in the watch record form
     * (no steps, distance or heart rate), or null.
     */
    @Suppress("UNCHECKED_CAST")
    fun getRecordFlow(type: Int): Flow<WatchSportListEntity?> =
        (DatabaseProvider.getDatabase().getWatchSleepListDao().observeByPid(type) as Flow<ExtraSportEntity?>).map {
            it?.let { extra ->
                WatchSportListEntity(
                    extra.startTime, extra.startTime + extra.duration * 1000L, extra.duration, extra.type,
                    0, 0, extra.calories, null, "", null, 0
                )
            }
        }

    /** The metres of all watch records of sport [type]. */
    fun getTotalDistance(type: Int): Int = DatabaseProvider.watchSportListDao().getTotalDistance(type)

    companion object {
        private val repository by lazy { SportDataRepository() }

        fun getInstance(): SportDataRepository = repository
    }
}
