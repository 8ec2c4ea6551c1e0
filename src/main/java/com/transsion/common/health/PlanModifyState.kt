package com.transsion.common.health

/** How a whole (exercise) plan is being saved: newly created or updated. */
enum class PlanModifyState {
    CREATE,
    UPDATE
}
