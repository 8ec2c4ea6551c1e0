package com.transsion.common.bean

/** A phone running record as the server keeps it (distance in km, as text). */
data class MotionRecordRemoteEntity(
    var runBegin: String? = null,
    var runEnd: String? = null,
    var distance: String? = null,
    var calories: Int? = null,
    var runningFileAddress: String? = null,
    var recordsFileAddress: String? = null
)
