package com.transsion.module.sport.service

import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.MotionTrackerPart
import map.api.LatLng2

/**
 * The live track of a workout. [a] holds the parts of the record being written (the same part
 * objects the record's mGpsTrackers holds), [b] the drawn points of each part. [a] opens a new
 * part, [b] closes the open one (a part that got no location is dropped).
 */
class TrackBuffer(private val record: MotionRecordEntity) {
    val a: MutableList<MotionTrackerPart> = ArrayList()
    val b: MutableList<MutableList<LatLng2>> = ArrayList()
    private var open = false

    /** The points of each part, for the map. */
    val handledList: List<List<LatLng2>>
        get() = synchronized(this) { b.map { ArrayList(it) } }

    @Synchronized
    fun a() {
        if (open) return
        val part = MotionTrackerPart(System.currentTimeMillis())
        a.add(part)
        record.mGpsTrackers.add(part)
        b.add(ArrayList())
        open = true
    }

    @Synchronized
    fun b() {
        if (!open) return
        open = false
        val part = a.lastOrNull() ?: return
        if (part.mLocations.isEmpty()) {
            a.removeAt(a.size - 1)
            record.mGpsTrackers.remove(part)
            if (b.isNotEmpty()) b.removeAt(b.size - 1)
        } else {
            part.mEndTime = System.currentTimeMillis()
        }
    }
}
