/*
 * Maps integer sport types to display resources and membership checks. The unit title shows speed
 * for biking and pace for every other type. Icon and name lookups search the lazily built resList
 * by type and fall back to running resources when no entry matches. Two fixed sets decide whether
 * a type counts as basic or valid.
 */
package com.transsion.module.sport.utils

import android.app.Application
import com.transsion.module.sport.R

object SportResUtil {

    fun getSportUnitTitle(application: Application, sportType: Int): String {
        // Biking gets a speed label with km/h in parentheses, and every other type gets a pace
        // label with "/km" in parentheses.
        return if (sportType == DataUtil.SportType.TYPE_BIKING) {
            String.format(
                "%s(%s)", application.getString(R.string.sport_speed),
                application.getString(R.string.sport_km_h)
            )
        } else {
            String.format(
                "%s(/%s)",
                application.getString(R.string.sport_pace),
                application.getString(R.string.sport_unit_km)
            )
        }
    }

    //这里记录最基础的三个运动类型, 用于排除其他运动的干扰
    fun isBasicSportType(sportType: Int): Boolean {
        // A new array is built on every call, and membership uses value equality on the type.
        val baseSets =
            arrayOf(DataUtil.SportType.TYPE_RINNING, DataUtil.SportType.TYPE_WALKING, DataUtil.SportType.TYPE_BIKING)
        return sportType in baseSets
    }

    fun isValidSportType(sportType: Int?): Boolean {
        // Accepts the three basic types plus the literal 8. A null type is never in the array, so
        // it returns false.
        val baseSets = arrayOf(
            8,
            DataUtil.SportType.TYPE_RINNING,
            DataUtil.SportType.TYPE_WALKING,
            DataUtil.SportType.TYPE_BIKING
        )
        return sportType in baseSets
    }

    fun getSportIcon(sportType: Int): Int {
        // Types missing from resList fall back to the running icon.
        val res: SportResEntity? = resList.firstOrNull { it.type == sportType }
        return res?.icon ?: R.drawable.sport_ic_run
    }

    fun getSportNameRes(sportType: Int):Int {
        val res: SportResEntity? = resList.firstOrNull { it.type == sportType }
        // The fallback is sport_run, which is a different string from the sport_outdoor_running
        // entry used for the running type itself.
        return res?.strRes ?: R.string.sport_run
    }

    data class SportResEntity(val type: Int, val strRes: Int, val icon: Int)

    /**
     * Built on first lookup. If two entries ever share a type, firstOrNull returns the earlier
     * one.
     */
    private val resList: List<SportResEntity> by lazy {
        listOf(
            SportResEntity(
                DataUtil.SportType.TYPE_RINNING,
                R.string.sport_outdoor_running,
                R.drawable.sport_ic_run
            ),
            SportResEntity(
                DataUtil.SportType.TYPE_WALKING,
                R.string.sport_Walk,
                R.drawable.sport_ic_walk
            ),
            SportResEntity(
                DataUtil.SportType.TYPE_BIKING,
                R.string.sport_outdoor_cycling,
                R.drawable.sport_ic_cycling
            ),

            )
    }

    /** Watch sport types shown with a phone sport's detail layout, by watch type. */
    val islandTypeMaps: Map<Int, Int> = emptyMap()
}
