package com.transsion.common.bean

/** A phone cycling record as the server keeps it (distance in km, as text). */
data class MotionRecordCyclingRemoteEntity(
    var cyclingBegin: String? = null,
    var cyclingEnd: String? = null,
    var distance: String? = null,
    var calories: Int? = null,
    var cyclingFileAddress: String? = null,
    var recordsFileAddress: String? = null
)
