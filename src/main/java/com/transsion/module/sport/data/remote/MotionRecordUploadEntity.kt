package com.transsion.module.sport.data.remote

import com.transsion.common.bean.PerKiloRecord

/** A running workout as it is uploaded (numbers as text, distance in km). */
class MotionRecordUploadEntity {
    var distance: String? = null
    var calories: String? = null
    var runDate: String? = null
    var runBegin: String? = null
    var runEnd: String? = null
    var perKiloRecords: List<PerKiloRecord>? = null
    var runningRecordData: List<RecordData>? = null
    var sign: String? = null

    /** One part of the track: its points ("lat"/"lon"), heart beats every [gap] s, paces and start time. */
    open class RecordData {
        var track: ArrayList<LinkedHashMap<String, String>>? = null
        var gap: Int = 0
        var heart: ArrayList<Int>? = null
        var time: String? = null
        var pace: ArrayList<Int>? = null
    }
}
