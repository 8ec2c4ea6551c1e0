package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A user-named tag for phone heart-rate and blood-oxygen measurements. */
@Entity
data class HeartBloodTagEntity(
    @PrimaryKey var tagType: Int,
    var tagName: String
)
