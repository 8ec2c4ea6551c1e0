package com.transsion.common.bean

/** A day's hourly steps and step goal, as uploaded. */
data class StepRemoteBean(
    var recordDay: String? = null,
    var stepNumberOfCompliance: Int = 0,
    var records: MutableList<Record>? = null,
    var sign: String? = null
)
