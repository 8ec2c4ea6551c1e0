/*
 * Supplies Room's update adapter for ThreeCircleGoalEntity. It rewrites all four columns of the
 * row whose nowDay matches. UPDATE OR ABORT stops the statement on a constraint failure.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.ThreeCircleGoalEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreeCircleGoalUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
  public ThreeCircleGoalUpdateAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "UPDATE OR ABORT `ThreeCircleGoalEntity` SET `nowDay` = ?,`stepNumberOfCompliance` = ?,`caloriesGoal` = ?,`sportDurationGoal` = ? WHERE `nowDay` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final ThreeCircleGoalEntity entity = (ThreeCircleGoalEntity) o;
    statement.bindLong(1, entity.getNowDay());
    statement.bindLong(2, entity.getStepNumberOfCompliance());
    statement.bindLong(3, entity.getCaloriesGoal());
    statement.bindLong(4, entity.getSportDurationGoal());
    // nowDay is bound again for the WHERE clause, matching placeholder 1, so an update never moves
    // a goal to another day.
    statement.bindLong(5, entity.getNowDay());
  }
}
