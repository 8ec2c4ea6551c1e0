package com.transsion.common.bean

/** A day's three-circle goals as the server keeps them (numbers as text). */
data class DailyItem(
    var nowDay: String? = null,
    var stepNumberOfCompliance: String? = null,
    var targetCalories: String? = null,
    var targetSportDuration: String? = null
)
