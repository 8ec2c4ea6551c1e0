package model

/**
 * One row of the records list: the sport's name and icon, the start date, the main value
 * (distance, or calories for other sports), the duration and calories texts, whether the sport is
 * one of the three basic ones, and the icon of the source (phone or watch).
 */
data class MotionListItemModel(
    val nameRes: Int,
    val time: String,
    val icon: Int,
    val value: String,
    val duration: String,
    val calories: String,
    val isBasicSport: Boolean,
    val sourceIcon: Int
)
