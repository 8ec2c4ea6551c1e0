package com.transsion.module.sport.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A workout goal: type 0 distance (km), 1 time (min), 2 calories (kcal); value in that unit;
 * sportMode is the sport type the goal was set for. Saved as JSON per sport type and passed to
 * the workout screen as a Parcelable extra.
 */
data class GoalSettingEntity(val type: Int, val value: Float, val sportMode: Int) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readFloat(), parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeFloat(value)
        dest.writeInt(sportMode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GoalSettingEntity> {
        override fun createFromParcel(parcel: Parcel): GoalSettingEntity = GoalSettingEntity(parcel)
        override fun newArray(size: Int): Array<GoalSettingEntity?> = arrayOfNulls(size)
    }
}
