/*
 * Keeps one watch workout as a Room row and writes it into a Parcel by hand. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order, because a Parcel is read back
 * strictly in the order it was written.
 */
package com.transsion.common.db.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A workout recorded by the watch; parcelable, as the watch detail hands it to the share screen. */
@Entity
data class WatchSportListEntity(
    @PrimaryKey var startTime: Long,
    var endTime: Long,
    var validTime: Int,
    var type: Int,
    var steps: Int,
    var distance: Int,
    var calories: Int,
    var heartRateList: List<Int>?,
    var mac: String?,
    var deviceName: String?,
    var gap: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeInt(validTime)
        dest.writeInt(type)
        dest.writeInt(steps)
        dest.writeInt(distance)
        dest.writeInt(calories)
        // A null list is written as a null array, and createIntArray reads that back as null. So a
        // null list and an empty list stay distinct.
        dest.writeIntArray(heartRateList?.toIntArray())
        dest.writeString(mac)
        dest.writeString(deviceName)
        dest.writeInt(gap)
    }

    companion object CREATOR : Parcelable.Creator<WatchSportListEntity> {
        /**
         * The arguments follow the constructor order, which matches the write order above. A new
         * field must be added to the constructor, to writeToParcel and here.
         */
        override fun createFromParcel(parcel: Parcel): WatchSportListEntity = WatchSportListEntity(
            parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readInt(), parcel.readInt(), parcel.createIntArray()?.toList(), parcel.readString(),
            parcel.readString(), parcel.readInt()
        )

        override fun newArray(size: Int): Array<WatchSportListEntity?> = arrayOfNulls(size)
    }
}
