/*
 * Stands in for the kolun data channel on the lite OS. Every push, query and profile call only
 * logs that kolun is unsupported through LogUtil, the features query returns 0, and both checks
 * return false.
 */
package com.transsion.common.utils

import android.app.Application
import holder.ApplicationHolder
import com.transsion.common.db.entity.ThreeCircleEntity

object KolunDataChanelUtil {

    private var cachedFeatures = 0

    private val application: Application
        get() = ApplicationHolder.getApplication()

    fun logLiteOsUnsupported() {
        LogUtil.info("KolunDataChanelUtil, OS is lite, not support kolun")
    }

    /**
     * The entity and wearFeatures are ignored, so no sport data leaves the app.
     */
    fun pushSportDataToKolun(threeCircleEntity: ThreeCircleEntity, wearFeatures: String?) {
        logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, pushSportData2Kolun() no support kolun")
    }

    /**
     * Returns 0 after logging and never actually suspends.
     */
    suspend fun getKolunFeatures() : Int {
        logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, getKolunFeatures() no support kolun")
        return 0
    }

    /** The lite OS has no kolun channel. */
    fun isKolun(): Boolean = false

    /**
     * Always false here, like isKolun.
     */
    fun isSupportKolun(): Boolean = false

    suspend fun setPersonInfo2Kolun()  {
        logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, setPersonInfo2Kolun() no support kolun")
    }

}
