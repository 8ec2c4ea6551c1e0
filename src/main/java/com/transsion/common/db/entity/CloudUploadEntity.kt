package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One queued cloud request: the api path and its JSON body; id 0 lets SQLite assign the key. */
@Entity
data class CloudUploadEntity(
    var apiPath: String?,
    var json: String?,
    @PrimaryKey(autoGenerate = true) var id: Int = 0
)
