package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A weather city. */
@Entity
data class City(
    @PrimaryKey var cityId: String,
    var cityName: String,
    var latitude: Double,
    var longitude: Double,
    var keyString: String? = null
)
