package com.transsion.module.sport.view.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.transsion.common.db.entity.OneKmRecord

/**
 * A row of the record detail's per-km list (SportPaceMultiAdapter): [type] 0 a kilometre with its
 * [oneKmRecord], 1 the summary after every fifth km ([exerciseAvg] the five km's time, [splitTotal]
 * the time so far), 2 the last part under 1 km ([exerciseAvg] its time).
 */
class SportDetailItem(
    val type: Int,
    val oneKmRecord: OneKmRecord? = null,
    val exerciseAvg: Int = 0,
    val splitTotal: Int = 0
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
