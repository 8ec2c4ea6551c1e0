/*
 * Declares the sport module's queries about daily sport records, plus a record type that can
 * travel inside a Parcel. SportCommonEntity writes its eight fields to a Parcel in a fixed order,
 * and CREATOR reads them back in that same order, storing the source as its enum ordinal. The
 * suspending methods read, download or save records by date. The flow signals changes to today's
 * sport data.
 */
package com.transsion.spi.sport

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.flow.Flow

/**
 * The sport module's answers about the day's sports, for health, steps and the content provider.
 */
interface ISportTodayDistSpi {
    enum class SportSource { MOBILE, WATCH, EXTRA }

    /** One sport record of any source, as listed in the motion record list. */
    data class SportCommonEntity(
        val source: SportSource,
        val startTime: Long,
        val endTime: Long,
        val duration: Int,
        val type: Int,
        val steps: Int,
        val distance: Int,
        val calories: Int,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The source is written as its ordinal and read back with values()[ordinal].
            // Reordering or inserting SportSource constants changes those ordinals, so the writer
            // and the reader must share the same enum order or the index can point at the wrong
            // constant or fall out of range.
            dest.writeInt(source.ordinal)
            dest.writeLong(startTime)
            dest.writeLong(endTime)
            dest.writeInt(duration)
            dest.writeInt(type)
            dest.writeInt(steps)
            dest.writeInt(distance)
            dest.writeInt(calories)
        }

        companion object CREATOR : Parcelable.Creator<SportCommonEntity> {
            /**
             * Reads in exactly the write order: the ordinal, the two longs, then five ints. Kotlin
             * evaluates arguments left to right, so the order of these calls is the order of the
             * reads.
             */
            override fun createFromParcel(parcel: Parcel): SportCommonEntity = SportCommonEntity(
                SportSource.values()[parcel.readInt()], parcel.readLong(), parcel.readLong(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
            )

            override fun newArray(size: Int): Array<SportCommonEntity?> = arrayOfNulls(size)
        }
    }

    /** A day's sport time, calories and steps. */
    data class DaySportSummary(val duration: Int, val calories: Int, val steps: Int)

    suspend fun downloadOneMonthSport(date: Long, type: SportSource): Boolean

    fun getAthenaMotionTypeTag(type: Int): String

    suspend fun getDaySportCalories(date: Long): Int

    suspend fun getDaySportTime(date: Long): Int

    suspend fun getDaySportTimeAndCaloriesAndSteps(date: Long): DaySportSummary

    fun getRecentRecord(): SportCommonEntity?

    fun getTodaySportDataChangeFlow(): Flow<Int>

    /** Steps, distance and calories of the sports between the two times, or null. */
    fun getTodayStepDistCal(startTime: Long, endTime: Long): Triple<Int, Float, Int>?

    suspend fun hasRepeatRecord(startTime: Long, endTime: Long): Boolean

    fun isInMotion(): Boolean

    suspend fun isVibrateOpen(context: Context): Boolean

    suspend fun isVoiceOpen(context: Context): Boolean

    fun onUploadWatchSport(time: Long, type: Int)

    suspend fun saveExtraRecord(date: Long, duration: Int, type: Int)
}
