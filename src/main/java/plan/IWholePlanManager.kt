package plan

import com.transsion.common.db.entity.WholePlanEntity

/**
 * What the whole (exercise) plan manager offers: the plan kept for a day, sport days of the plan,
 * the reminder check, and dropping the cached plan when the user changes.
 */
interface IWholePlanManager {
    fun clearCachePlan()

    fun isAfterReminderSport(time: Long): Boolean

    fun getCurrentWeekSportDays(): Int

    fun isSportDay(time: Long): Boolean

    fun getLocalPlan(time: Long): WholePlanEntity?
}
