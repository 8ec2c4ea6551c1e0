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

    /** One part of the track: its points ("lat"/"lon"), heart beats every [gap] s, paces and start time. */
    class RecordData {
        var track: ArrayList<LinkedHashMap<String, String>>? = null
        var gap: Int = 0
        var heart: ArrayList<Int>? = null
        var time: String? = null
        var pace: ArrayList<Int>? = null
    }
}
