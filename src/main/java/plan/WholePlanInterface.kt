package plan

/**
 * SPI of the whole (exercise) plan, loaded through ServiceLoader: the days of sport planned, and
 * the reset of the plan when the account's data is cleared.
 */
interface WholePlanInterface {
    /** Sport days of the current plan. */
    fun getSportDay(): Int

    /** Drops the plan data of the signed-out account. */
    suspend fun clearPlanData()
}
