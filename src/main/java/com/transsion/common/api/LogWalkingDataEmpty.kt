package com.transsion.common.api

import com.transsion.common.utils.LogUtil
import kotlin.jvm.internal.Ref

/**
 * Logs when walking data response is empty.
 *
 * Records a message indicating that the request completed but returned no data, and sets the
 * loop flag to false as there is no data to process.
 */
internal suspend fun logWalkingDataEmpty(loop: Ref.BooleanRef) {
    LogUtil.error("request onDataEmpty")
    // Ends paging but leaves the list alone, so records already collected are kept.
    loop.element = false
}
