package plan

import com.transsion.common.db.entity.WholePlanEntity

/**
 * The whole (exercise) plan as other modules ask for it; WholePlanDelegate forwards to the manager.
 */
interface WholePlanProvider {
    fun getLocalPlan(timestamp: Long): WholePlanEntity?

    fun isSportDay(timestamp: Long): Boolean

    fun isAfterReminderSport(timestamp: Long): Boolean

    fun getCurrentWeekSportDays(): Int

    fun clearCachePlan()
}
