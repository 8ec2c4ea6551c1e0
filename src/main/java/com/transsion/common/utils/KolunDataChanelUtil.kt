package com.transsion.common.utils

import android.app.Application
import app.util.CommonUtils2
import com.transsion.common.db.entity.ThreeCircleEntity

object KolunDataChanelUtil {

    private var cachedFeatures = 0

    private val application: Application
        get() = CommonUtils2.getApplication()

    private fun logLiteOsUnsupported() {
        LogUtil.info("KolunDataChanelUtil, OS is lite, not support kolun")
    }

    fun pushSportDataToKolun(threeCircleEntity: ThreeCircleEntity, wearFeatures: String?) {
        logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, pushSportData2Kolun() no support kolun")
    }

    /**
     * Every entry point only logs that the lite OS lacks kolun and ignores its arguments, so this
     * always reports 0 features.
     */
    suspend fun getKolunFeatures() : Int {
        logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, getKolunFeatures() no support kolun")
        return 0
    }

    suspend fun setPersonInfo2Kolun()  {
        logLiteOsUnsupported()
        LogUtil.warn("KolunDataChanelUtil, setPersonInfo2Kolun() no support kolun")
    }

}
