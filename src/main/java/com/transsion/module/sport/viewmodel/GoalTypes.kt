package com.transsion.module.sport.viewmodel

import com.transsion.module.sport.R

/** The goal types of the goal setting screen, by GoalSettingEntity.type: 0 distance, 1 duration, 2 calories. */
class GoalTypes {
    companion object {
        /** Title of each goal type, indexed by type. */
        @JvmField
        val TITLES = intArrayOf(R.string.sport_goal_distance, R.string.sport_goal_duration, R.string.sport_goal_calorie)
    }
}
