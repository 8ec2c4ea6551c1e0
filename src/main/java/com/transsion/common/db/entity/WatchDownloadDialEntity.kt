package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A watch face downloaded from the dial store. */
@Entity
data class WatchDownloadDialEntity(
    @PrimaryKey var dialStoreId: Long,
    var pid: String,
    var nickname: String? = null,
    var des: String? = null,
    var brand: String? = null,
    var thumbnail: String,
    var fileAddress: String? = null,
    var enabled: Int? = null,
    var country: String? = null,
    var styleName: String,
    var nativePath: String,
    var downloadNum: Int? = null,
    var createTime: String? = null,
    var updateTime: String? = null,
    var assetsPath: String? = null,
    var aodFileAddress: String? = null
)
