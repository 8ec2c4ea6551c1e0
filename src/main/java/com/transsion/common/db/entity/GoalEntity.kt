package com.transsion.common.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Listed in the database, but no SQL or caller of it exists; kept with its key only, no table. */
@Entity
data class GoalEntity(@PrimaryKey var id: Long = 0)
