package goalconfig

/**
 * The range and default of a workout goal. Goal types: 0 distance (km), 1 time (min),
 * 2 calories (kcal); sport mode 2 (cycling) allows longer distances.
 */
object DataWrapUtil {

    data class GoalConfig(val min: Float, val max: Float, val defaultValue: Float)

    fun getConfigGoal(type: Int, sportMode: Int): GoalConfig = when (type) {
        0 -> if (sportMode == 2) GoalConfig(1f, 300f, 10f) else GoalConfig(1f, 100f, 5f)
        1 -> GoalConfig(10f, 600f, 30f)
        else -> GoalConfig(50f, 5000f, 300f)
    }
}
