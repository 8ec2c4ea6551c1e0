// Stand-in for the maker's kolun living SDK (device step service, not served). The lite OS has no
// kolun service: the stand-in is never valid and has no step data.
package com.transsion.kolun.living

import android.content.Context

class KolunLiving private constructor() {

    fun isValid(): Boolean = false

    fun resetIKolunLiving() {}

    fun setKolunDeathListener(listener: Any?) {}

    fun registerKolunStepCountChangeCallback(context: Context, callback: Any?) {}

    fun setStepCountPermissionAgree(context: Context, agree: Boolean) {}

    fun getTodayStepCount(context: Context): StepCountInfo? = null

    fun getAllStepCount(context: Context): StepCountInfo? = null

    fun getTodayStartStepCount(context: Context): StepCountInfo? = null

    fun getYesterdaySteps(packageName: String, dayStart: Long): Array<Int>? = null

    fun getTodayStepsArray(packageName: String): Array<Int>? = null

    companion object {
        private val instance = KolunLiving()

        @JvmStatic
        fun getInstance(context: Context): KolunLiving = instance
    }
}
