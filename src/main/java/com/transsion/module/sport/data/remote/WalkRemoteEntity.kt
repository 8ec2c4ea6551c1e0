package com.transsion.module.sport.data.remote

import com.transsion.common.bean.PerKiloRecord

/** A fast-walking workout as it is uploaded (numbers as text, distance in km). */
class WalkRemoteEntity {
    var distance: String? = null
    var calories: String? = null
    var indexDate: String? = null
    var beginTime: String? = null
    var endTime: String? = null
    var stepCount: String? = null
    var perKiloRecords: List<PerKiloRecord>? = null
    var fastWalkingRecordData: List<RecordData>? = null
    var sign: String? = null

    /** One part of the track, as the running upload sends it. */
    class RecordData : MotionRecordUploadEntity.RecordData()
}
