package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A month ("yyyy-MM") of menstrual data as stored text. */
@Entity
data class MenstrualEntity(
    @PrimaryKey var month: String,
    var monthData: String,
    var complete: Int? = null
)
