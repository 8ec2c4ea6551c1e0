/*
 * Supplies user-profile defaults: a stored or generated default user name, and the latest weight
 * recorded up to the end of a given day.
 */
package com.transsion.common.utils

import android.app.Application
import com.transsion.baselib.utils.DataStoreUtil
import com.transsion.common.db.HealthDataBase
import com.transsion.common.db.entity.WeightEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

object UserInfoUtil {

    /**
     * When nothing is stored, a fallback name is generated on each call and not saved, so two
     * calls can return different names. The result is "User", six date digits, then the random
     * suffix.
     */
    suspend fun getDefaultUserName(application: Application) = DataStoreUtil
        .output(application, "default_user_name", "")
        .ifEmpty {
            // "User" + 当前日期(yyMMdd) + 2个随机大写字母和3个随机数字
            "User${SimpleDateFormat("yyMMdd", Locale.US).format(Date())}${generateRandomName()}"
        }

    /**
     * Produces two uppercase letters A to Z (codes 65 to 90) followed by three digits 0 to 9, for
     * example QK407.
     */
    fun generateRandomName(): String {
        var name = ""
        val random = Random()
        for (i in 0 until 5) {
            // 先获取字符还是数字
            val charOrNum = if (i < 2) "char" else "num"
            if ("char" == charOrNum) {
                val choice = (random.nextInt(26) + 65).toChar()
                name = "$name$choice"
            } else if ("num" == charOrNum) {
                val choice = random.nextInt(10)
                name = "$name$choice"
            }
        }
        return name
    }

    fun getWeightOnDate(calendar: Calendar): WeightEntity {
        val todayStartTime = (calendar.clone() as Calendar)
            .apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // Truncating to midnight and adding one day makes the bound the start of the next
                // day, so entries from anywhere in the given day are included.
                add(Calendar.DATE, 1)
            }.timeInMillis
        val weights = HealthDataBase.getInstance().getCityDao().queryWeightsBefore(todayStartTime)
        // A zero weight in the last row counts as missing, so the 60f default is returned even if
        // earlier rows hold real values.
        return if (weights.isNullOrEmpty() || weights.last().weight == 0f) {
            WeightEntity(0, 60f)
        } else {
            weights.last()
        }
    }
}
