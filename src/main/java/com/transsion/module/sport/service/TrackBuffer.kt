package com.transsion.module.sport.service

import com.transsion.common.db.entity.MotionRecordEntity
import com.transsion.common.db.entity.MotionTrackerPart
import map.api.LatLng2

/**
 * The live track of a workout. [parts] holds the parts of the record being written (the same part
 * objects the record's mGpsTrackers holds), [points] the drawn points of each part. [openPart] opens
 * a new part, [closePart] closes the open one (a part that got no location is dropped).
 */
class TrackBuffer(private val record: MotionRecordEntity) {
    val parts: MutableList<MotionTrackerPart> = ArrayList()
    val points: MutableList<MutableList<LatLng2>> = ArrayList()
    private var open = false

    /** The points of each part, for the map. */
    val handledList: List<List<LatLng2>>
        get() = synchronized(this) { points.map { ArrayList(it) } }

    @Synchronized
    fun openPart() {
        if (open) return
        val part = MotionTrackerPart(System.currentTimeMillis())
        parts.add(part)
        record.mGpsTrackers.add(part)
        points.add(ArrayList())
        open = true
    }

    @Synchronized
    fun closePart() {
        if (!open) return
        open = false
        val part = parts.lastOrNull() ?: return
        if (part.mLocations.isEmpty()) {
            parts.removeAt(parts.size - 1)
            record.mGpsTrackers.remove(part)
            if (points.isNotEmpty()) points.removeAt(points.size - 1)
        } else {
            part.mEndTime = System.currentTimeMillis()
        }
    }
}
