package com.transsion.common.bean

/** A day's three-circle goals as the server keeps them (numbers as text). */
data class DailyItem(
    val nowDay: String? = null,
    val stepNumberOfCompliance: String? = null,
    val targetCalories: String? = null,
    val targetSportDuration: String? = null
)
