/*
 * Implements CleanDataSpi by calling each DAO's clearAll one after another on the calling thread,
 * with no transaction around them. If one call throws, the tables after it are left unchanged.
 */
package com.transsion.common.spi

import com.transsion.common.db.HealthDataBase
import com.transsion.spi.common.CleanDataSpi

/** The account's rows in the health database, cleared at sign-out and on an account switch. */
class CleanDataSpiImpl : CleanDataSpi {
    /**
     * Only the tables listed here are emptied. A new account-scoped table keeps its rows across
     * sign-out unless its clearAll is added to this block.
     */
    override fun clean() {
        HealthDataBase.getInstance().run {
            getWatchBloodOxygenDao().clearAll()
            getMotionRecordDao().clearAll()
            getWatchDownloadDialDao().clearAll()
            getMenstrualDao().clearAll()
            getHeartBloodTagDao().clearAll()
            getWatchSportDao().clearAll()
            getCityDao().clearAll()
            getPhoneBloodOxygenDao().clearAll()
            getPhoneHeartRateDao().clearAll()
            getThreeCircleGoalDao().clearAll()
            getWholePlanDao().clearAll()
            getThreeCircleDao().clearAll()
            getDialUsedMappingDao().clearAll()
            getWatchSleepListDao().clearAll()
            getWatchTempDao().clearAll()
            getDeviceHistoryDao().clearAll()
            getWatchStepListDao().clearAll()
            getDataDao().clearAll()
            getExtraSportDao().clearAll()
            getWatchHeartRateListDao().clearAll()
        }
    }
}
