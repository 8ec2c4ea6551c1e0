package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A watch once paired with the app, with its last connect and disconnect times. */
@Entity
data class DeviceHistoryEntity(
    @PrimaryKey var mac: String,
    var name: String?,
    var alias: String?,
    var pid: String,
    var connectedTime: Long? = null,
    var disconnectedTime: Long? = null
)
