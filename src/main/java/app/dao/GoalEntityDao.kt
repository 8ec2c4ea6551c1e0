/*
 * A Room DAO for the three_circle_goal table: it fetches a goal by goal_type, clears the table,
 * and upserts a list.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.transsion.common.db.entity.ThreeCircleGoalEntity

@Dao
abstract class GoalEntityDao: BaseDao<ThreeCircleGoalEntity> {

    @Query("SELECT * FROM three_circle_goal WHERE goal_type = :type")
    abstract fun findById(type: Long):ThreeCircleGoalEntity

    @Query("DELETE FROM three_circle_goal WHERE 1=1")
    abstract override fun deleteAll()

    @Transaction
    open fun insertIfAbsent(objList: List<ThreeCircleGoalEntity>){
        val rets = this.insert(objList)
        val upList = mutableListOf<ThreeCircleGoalEntity>()
        for(i in rets.indices){
            if(rets[i] == -1L){
                upList.add(objList[i])
            }
        }
        if(upList.isNotEmpty()) {
            this.updateAll(upList)
        }

    }

    @Query("SELECT * FROM three_circle_goal WHERE goal_type = :type")
    abstract fun findByIdForUpdate(type: Long):ThreeCircleGoalEntity
}
