package com.transsion.module.sport.data.remote

/** A cycling workout as it is uploaded (numbers as text, distance in km). */
class CyclingRemoteEntity {
    var distance: String? = null
    var calories: String? = null
    var cyclingDate: String? = null
    var cyclingBegin: String? = null
    var cyclingEnd: String? = null
    var cyclingRecordData: List<RecordData>? = null
    var sign: String? = null

    /** One part of the track, as the running upload sends it. */
    class RecordData : MotionRecordUploadEntity.RecordData()
}
