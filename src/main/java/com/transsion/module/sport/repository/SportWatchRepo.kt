/*
 * Reads watch sport data from the local databases and from device-manager plugins.
 * getTotalCalories converts and merges two record sources, then sums their calories.
 * getSupportDevices lists online devices whose feature mask shares a bit with the requested one.
 */
package com.transsion.module.sport.repository

import com.transsion.common.db.HealthDataBase
import com.transsion.module.sport.utils.spi.SportEntityConverter
import com.transsion.spi.devicemanager.IDeviceManagerSpi
import database.DatabaseProvider
import java.util.ServiceLoader

object SportWatchRepo {
    fun getTotalCalories(daySeconds: Int, mac: Long): Int {
        // A null list anywhere in this chain makes totalDist null, which returns 0. The extra list
        // may be null and is passed to merge unchanged.
        val totalDist = DatabaseProvider.watchSportListDao().findByTypeAfter(daySeconds, mac)?.map {
            SportEntityConverter.fromWatchSport(it)
        }?.let { comList ->
            SportRunningRecordRepo.merge(comList, HealthDataBase.getInstance().getWatchSleepListDao().getRecentByPid(daySeconds, mac)?.map {
                     SportEntityConverter.fromExtraSport(it as com.transsion.common.db.entity.ExtraSportEntity)
                })
        }?.let {
            SportRunningRecordRepo.summarize(1, it)
        }
        if (totalDist == null) {
            return 0
        }
        return totalDist.sumOf {
            it.calories
        }
    }

    /**
     * @return names of online devices supporting [features], joined by " , "
     */
    suspend fun getSupportDevices( features: Int): String {
        val build = StringBuilder()
        var first = true
        // Each IDeviceManagerSpi implementation found through this class loader contributes its
        // online devices.
        val servers = ServiceLoader.load(
            IDeviceManagerSpi::class.java,
            SportWatchRepo::class.javaObjectType.classLoader
        )
        servers.forEach { server ->
            val origin = server.getOnlineSupportBrandDeviceList()
            origin.forEach { device ->
                var v = (device.sportFeature ?: "0")
                try {
                    v = v.replace("0x", "")
                    // Example: sportFeature "0x6" parses to 6, and with features 4, the expression
                    // 4 and 6 gives 4, so the device matches. Values that fail to parse are
                    // skipped.
                    val hex = v.toInt(radix = 16)
                    val match =  (features and hex) > 0
                    if (match) {
                        if (first) {
                            first = false
                        } else {
                            build.append(" , ")
                        }
                        build.append(device.deviceName)
                    }
                } catch (_: Throwable) {
                }
            }
        }
        return build.toString()
    }
}
