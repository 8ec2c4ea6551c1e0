package com.transsion.module.sport.utils

/** Sport type codes as the records store them. */
object DataUtil {
    object SportType {
        const val TYPE_RINNING = 1
        const val TYPE_WALKING = 0
        const val TYPE_BIKING = 2
    }
}
