package com.transsion.common.db.entity

import androidx.room.TypeConverter

/** Stores a weight as REAL and reads it back as Float. */
class WeightConverter {
    @TypeConverter
    fun fromWeight(weight: Float?): Double? = weight?.toDouble()

    @TypeConverter
    fun toWeight(value: Double?): Float? = value?.toFloat()
}
