/*
 * Supplies Room's insertion adapter for ThreeCircleGoalEntity. It writes all four columns with
 * INSERT OR REPLACE, so a goal for an existing nowDay overwrites the stored one.
 */
package app.dao;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import com.transsion.common.db.entity.ThreeCircleGoalEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThreeCircleGoalInsertAdapter extends EntityInsertionAdapter {
  public ThreeCircleGoalInsertAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Unlike the cloud upload adapter, there is no nullif here: nowDay 0 is stored as 0, not
    // replaced by a generated key.
    return "INSERT OR REPLACE INTO `ThreeCircleGoalEntity` (`nowDay`,`stepNumberOfCompliance`,`caloriesGoal`,`sportDurationGoal`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object o) {
    final ThreeCircleGoalEntity entity = (ThreeCircleGoalEntity) o;
    // Bind order must match the column list in createQuery.
    statement.bindLong(1, entity.getNowDay());
    statement.bindLong(2, entity.getStepNumberOfCompliance());
    statement.bindLong(3, entity.getCaloriesGoal());
    statement.bindLong(4, entity.getSportDurationGoal());
  }
}
