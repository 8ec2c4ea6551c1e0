package com.transsion.common.bean

/** A phone fast-walking record as the server keeps it (numbers as text, distance in km). */
data class MotionRecordWalkRemoteEntity(
    var beginTime: String? = null,
    var endTime: String? = null,
    var distance: String? = null,
    var calories: String? = null,
    var stepCount: String? = null,
    var fileAddress: String? = null,
    var recordsFileAddress: String? = null
)
