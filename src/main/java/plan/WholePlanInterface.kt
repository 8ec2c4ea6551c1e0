package plan

/**
 * SPI of the whole (exercise) plan, loaded through ServiceLoader: the days of sport planned, and
 * the reset of the plan when the account's data is cleared.
 */
interface WholePlanInterface {
    /** Sport days of the current plan. */
    fun getSportDay(): Int

    /** Whether the sport at [time] came after the plan's reminder (the Lite plan has no reminder: false, as WholePlanManager). */
    fun isAfterReminderSport(time: Long): Boolean

    /** Whether the day of [time] is a sport day of the cached plan (as WholePlanManager.isSportDay). */
    fun isSportDay(time: Long): Boolean

    /** Drops the plan data of the signed-out account. */
    suspend fun clearPlanData()
}
